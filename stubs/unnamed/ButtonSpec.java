// Stand-in: Compose Material's ButtonDefaults object; the code only reads it, the colours come from ButtonStyles.
package unnamed;

public final class ButtonSpec {
}
