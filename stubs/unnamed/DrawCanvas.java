// Stand-in: Compose's graphics Canvas, drawing on an android.graphics.Canvas.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class DrawCanvas {
    public final Canvas nativeCanvas;

    public DrawCanvas(Canvas nativeCanvas) {
        this.nativeCanvas = nativeCanvas;
    }

    public void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, Paint paint) {
        nativeCanvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint);
    }

    public void drawImage(ImageBitmap image, Paint paint) {
        nativeCanvas.drawBitmap(image.bitmap, 0.0F, 0.0F, paint);
    }

    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        nativeCanvas.drawRect(left, top, right, bottom, paint);
    }
}
