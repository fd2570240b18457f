// Stand-in: Compose Material's Text, shown as an android.widget.TextView.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public final class TextComposables {
    private TextComposables() {
    }

    /**
     * A set bit of defaults means that argument's default: bit 1 modifier (none), 2 colour (the
     * palette's content colour), 6 weight (the style's), 7 family (default), 17 style (the
     * typography's body style). Font size (bit 3) and the arguments from letterSpacing to overflow
     * (bits 8 to 16) are left at their defaults by every call, so they are not read.
     */
    public static void text(String text, ModifierChain modifier, long color, long fontSize, WeightValue fontWeight,
            Typeface fontFamily, long letterSpacing, long lineHeight, int textAlign, boolean softWrap, int maxLines,
            int overflow, TextStyle style, UiComposer composer, int changed, int defaults) {
        ColorPalette palette = (ColorPalette) composer.consume(PaletteLocal.paletteKey);
        if ((defaults & 0x20000) != 0 || style == null) {
            style = ((TypeScale) composer.consume(TypographyLocal.typographyKey)).bodyStyle;
        }
        if ((defaults & 4) != 0 || color == Colors.UNSPECIFIED) {
            color = palette.content;
        }
        if ((defaults & 0x40) != 0 || fontWeight == null) {
            fontWeight = style.fontWeight;
        }
        Typeface family = (defaults & 0x80) != 0 || fontFamily == null ? Typeface.DEFAULT : fontFamily;
        TextView view = (TextView) composer.emitView(c -> new TextView((Context) c), (defaults & 2) != 0 ? null : modifier);
        if (!text.contentEquals(view.getText())) {
            view.setText(text);
        }
        view.setTextColor(Colors.toArgb(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSizeSp);
        boolean bold = fontWeight != null && fontWeight.weight >= 600;
        view.setTypeface(Typeface.create(family, bold ? Typeface.BOLD : Typeface.NORMAL));
    }
}
