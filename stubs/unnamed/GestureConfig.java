// Stand-in: the settings object a Compose pointer-input modifier is built from (kept as a key).
package unnamed;

public final class GestureConfig {
}
