// Stand-in: Compose's FontFamily.Resolver, resolving a family, weight and style to an Android Typeface.
package unnamed;

import android.graphics.Typeface;

public final class FontResolver {
    /** style 1 is italic; weights from 600 are bold. Synthesis is Android's own. */
    public ResolvedFont resolve(FontFamilyRef family, WeightValue weight, int style, int synthesis) {
        Typeface base = family != null ? family.typeface : Typeface.DEFAULT;
        int androidStyle = (weight.weight >= 600 ? Typeface.BOLD : Typeface.NORMAL) | (style == 1 ? Typeface.ITALIC : 0);
        return new ResolvedFont(Typeface.create(base, androidStyle));
    }
}
