// Stand-in: CameraX UseCase, what a camera binding feeds (FrameAnalysis, CameraPreview).
package unnamed;

import android.graphics.Bitmap;

public abstract class CameraUseCase {
    /** Called on the camera's thread with each new frame's pixels and capture time. */
    abstract void onFrame(Bitmap pixels, long timestampMs);

    /** Called when the use case is unbound: frames not yet handed on are dropped. */
    abstract void onUnbind();
}
