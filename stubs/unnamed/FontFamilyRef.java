// Stand-in: Compose's FontFamily, here the Android Typeface family it names.
package unnamed;

import android.graphics.Typeface;

public final class FontFamilyRef {
    public final Typeface typeface;

    public FontFamilyRef(Typeface typeface) {
        this.typeface = typeface;
    }
}
