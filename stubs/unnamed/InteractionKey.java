// Stand-in: Compose's MutableInteractionSource, the key a pointer-input modifier restarts on.
package unnamed;

public final class InteractionKey {
}
