// Stand-in: Compose Material's Typography, the text styles by role that the screens read.
package unnamed;

public final class TypeScale {
    /** The main screen's app title. */
    public final TextStyle heroStyle;
    /** A screen's title. */
    public final TextStyle headingStyle;
    /** A section or group title. */
    public final TextStyle titleText;
    /** Body text, also the style of a text call that gives none. */
    public final TextStyle bodyStyle;
    /** Small notes and captions. */
    public final TextStyle noteStyle;
    /** Small labels beside controls. */
    public final TextStyle labelStyle;

    public TypeScale(TextStyle heroStyle, TextStyle headingStyle, TextStyle titleText, TextStyle bodyStyle,
            TextStyle noteStyle, TextStyle labelStyle) {
        this.heroStyle = heroStyle;
        this.headingStyle = headingStyle;
        this.titleText = titleText;
        this.bodyStyle = bodyStyle;
        this.noteStyle = noteStyle;
        this.labelStyle = labelStyle;
    }

    /** The type scale used when no theme provides one. */
    public static TypeScale standard() {
        return new TypeScale(new TextStyle(28.0F, null), new TextStyle(24.0F, null), new TextStyle(18.0F, null),
                new TextStyle(16.0F, null), new TextStyle(12.0F, null), new TextStyle(12.0F, WeightValue.NORMAL));
    }
}
