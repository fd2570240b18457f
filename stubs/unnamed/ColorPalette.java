// Stand-in: Compose Material's ColorScheme, the colours by role that the screens and widgets read.
package unnamed;

/** Colours are longs holding 0xAARRGGBB (see Colors.color). */
public final class ColorPalette {
    public final long primary;
    /** Content on primary, e.g. a filled button's text. */
    public final long onPrimary;
    public final long background;
    /** Text and content on the background. */
    public final long content;
    /** A card's container. */
    public final long cardColor;
    /** Secondary, muted text. */
    public final long mutedColor;
    public final long errorColor;
    /** Container of a button that stops something running. */
    public final long activeContainer;

    public ColorPalette(long primary, long onPrimary, long background, long content, long cardColor, long mutedColor,
            long errorColor, long activeContainer) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.background = background;
        this.content = content;
        this.cardColor = cardColor;
        this.mutedColor = mutedColor;
        this.errorColor = errorColor;
        this.activeContainer = activeContainer;
    }
}
