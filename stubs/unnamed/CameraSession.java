// Stand-in: CameraX ProcessCameraProvider, the process's one camera provider (see CameraProvider).
package unnamed;

import android.content.Context;

public final class CameraSession {
    public static final CameraSession DEFAULT = new CameraSession();

    public final CameraProvider provider = new CameraProvider();

    private CameraSession() {
    }

    /** The process's camera; the result is ready at once. */
    public static PendingResult<CameraSession> getInstance(Context context) {
        DEFAULT.provider.attach(context.getApplicationContext());
        return PendingResult.of(DEFAULT);
    }
}
