// Stand-in: Compose's ImageBitmap, an android.graphics.Bitmap for drawing in a DrawScope.
package unnamed;

import android.graphics.Bitmap;

public final class ImageBitmap {
    public final Bitmap bitmap;

    public ImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
