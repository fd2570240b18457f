// Stand-in: Compose's Canvas.nativeCanvas, the android.graphics.Canvas under a DrawCanvas.
package unnamed;

import android.graphics.Canvas;

public final class CanvasUtils {
    private CanvasUtils() {
    }

    public static Canvas toCanvas(DrawCanvas canvas) {
        return canvas.nativeCanvas;
    }
}
