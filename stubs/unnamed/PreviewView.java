// Stand-in: CameraX PreviewView, a view that shows the camera's current frame.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public final class PreviewView extends ImageView {
    private final Handler main = new Handler(Looper.getMainLooper());

    public PreviewView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /** Any thread: the frame is shown on the main thread. */
    void show(Bitmap frame) {
        main.post(() -> setImageBitmap(frame));
    }
}
