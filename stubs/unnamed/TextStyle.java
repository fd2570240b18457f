// Stand-in: Compose's TextStyle, reduced to the font size and weight the screens' styles set.
package unnamed;

public final class TextStyle {
    public final float fontSizeSp;
    /** Null leaves the text's weight normal unless the call gives one. */
    public final WeightValue fontWeight;

    public TextStyle(float fontSizeSp, WeightValue fontWeight) {
        this.fontSizeSp = fontSizeSp;
        this.fontWeight = fontWeight;
    }
}
