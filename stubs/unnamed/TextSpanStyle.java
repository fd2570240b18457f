// Stand-in: Compose's SpanStyle, reduced to the font fields a span's typeface is resolved from.
package unnamed;

public final class TextSpanStyle {
    public final FontFamilyRef fontFamily;
    public final WeightValue fontWeight;
    public final FontStyleValue fontStyle;
    public final FontSynthesisValue fontSynthesis;

    public TextSpanStyle(FontFamilyRef fontFamily, WeightValue fontWeight, FontStyleValue fontStyle,
            FontSynthesisValue fontSynthesis) {
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
    }
}
