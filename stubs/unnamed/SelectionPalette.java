// Stand-in: Compose's TextSelectionColors (handle colour, selection background colour).
package unnamed;

public final class SelectionPalette {
    public final long handleColor;
    public final long backgroundColor;

    public SelectionPalette(long handleColor, long backgroundColor) {
        this.handleColor = handleColor;
        this.backgroundColor = backgroundColor;
    }
}
