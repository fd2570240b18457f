// Stand-in: androidx.core ContextCompat, and CameraX's ProcessCameraProvider.getInstance (the camera stand-in).
package unnamed;

import android.content.Context;
import android.os.Process;

public final class ContextHelper {
    private ContextHelper() {
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static Context getApplicationContext(Context context) {
        return context.getApplicationContext();
    }

    /** The process's camera; the result is ready at once. */
    public static PendingResult<CameraSession> getCameraProvider(Context context) {
        CameraSession.DEFAULT.provider.attach(context.getApplicationContext());
        return PendingResult.of(CameraSession.DEFAULT);
    }
}
