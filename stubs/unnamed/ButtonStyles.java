// Stand-in: Compose Material's ButtonDefaults: the filled button's default colours for a palette.
package unnamed;

public final class ButtonStyles {
    private ButtonStyles() {
    }

    /** Primary container with content on primary; disabled ones are the content colour, faded. */
    public static ButtonPalette colorsFor(ColorPalette palette) {
        return new ButtonPalette(palette.primary, palette.onPrimary, Colors.withAlpha(palette.content, 0.12F),
                Colors.withAlpha(palette.content, 0.38F));
    }
}
