// Stand-in: CameraX Preview, the use case that puts the camera's frames on a PreviewView.
package unnamed;

import android.graphics.Bitmap;

public final class CameraPreview extends CameraUseCase {
    public final PreviewView view;

    public CameraPreview(PreviewView view) {
        this.view = view;
    }

    @Override
    void onFrame(Bitmap pixels, long timestampMs) {
        view.show(pixels);
    }

    @Override
    void onUnbind() {
    }
}
