// Stand-in: Compose's FontFamily constants that the screens use, as Android Typefaces.
package unnamed;

import android.graphics.Typeface;

public final class FontFamilies {
    /** The monospace font family a text call can take. */
    public static final Typeface MONOSPACE = Typeface.MONOSPACE;

    private FontFamilies() {
    }
}
