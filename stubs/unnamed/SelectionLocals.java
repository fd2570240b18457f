// Stand-in: Compose's LocalTextSelectionColors, the composition local of the text selection colours.
package unnamed;

public final class SelectionLocals {
    public static final LocalKey LOCAL = new LocalKey(
            () -> new SelectionPalette(0xFF3B5BA9L, Colors.withAlpha(0xFF3B5BA9L, 0.4F)), (byte) 1);

    private SelectionLocals() {
    }
}
