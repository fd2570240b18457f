// Stand-in: androidx.core IconCompat as AlertPresenter uses it (type 1 = a Bitmap in field mObj1).
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public final class IconCompat {
    public final int type;
    public Object mObj1;

    public IconCompat(int type) {
        this.type = type;
    }

    /** The platform icon; type 1 is the only one built. */
    public Icon toIcon() {
        return Icon.createWithBitmap((Bitmap) mObj1);
    }
}
