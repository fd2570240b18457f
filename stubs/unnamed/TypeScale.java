// Stand-in: Compose Material's Typography, the text styles by role that the screens read.
package unnamed;

public final class TypeScale {
    /** The main screen's app title. */
    public final RangeSpec heroStyle;
    /** A screen's title. */
    public final RangeSpec headingStyle;
    /** A section or group title. */
    public final RangeSpec titleText;
    /** Body text, also the style of a text call that gives none. */
    public final RangeSpec bodyStyle;
    /** Small notes and captions. */
    public final RangeSpec noteStyle;
    /** Small labels beside controls. */
    public final RangeSpec labelStyle;

    public TypeScale(RangeSpec heroStyle, RangeSpec headingStyle, RangeSpec titleText, RangeSpec bodyStyle,
            RangeSpec noteStyle, RangeSpec labelStyle) {
        this.heroStyle = heroStyle;
        this.headingStyle = headingStyle;
        this.titleText = titleText;
        this.bodyStyle = bodyStyle;
        this.noteStyle = noteStyle;
        this.labelStyle = labelStyle;
    }

    /** The type scale used when no theme provides one. */
    public static TypeScale standard() {
        return new TypeScale(new RangeSpec(28.0F, null), new RangeSpec(24.0F, null), new RangeSpec(18.0F, null),
                new RangeSpec(16.0F, null), new RangeSpec(12.0F, null), new RangeSpec(12.0F, WeightValue.NORMAL));
    }
}
