// Stand-in: Compose's graphics Paint, holding the android.graphics.Paint an image is drawn with.
package unnamed;

import android.graphics.Paint;

public final class ImagePaint {
    public final Paint paint;

    public ImagePaint(Paint paint) {
        this.paint = paint;
    }
}
