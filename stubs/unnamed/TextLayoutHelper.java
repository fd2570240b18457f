// Stand-in: Compose's paragraph intrinsics, reduced to the font state spans are resolved with.
package unnamed;

public final class TextLayoutHelper {
    public final FontState fontState;

    public TextLayoutHelper(FontState fontState) {
        this.fontState = fontState;
    }
}
