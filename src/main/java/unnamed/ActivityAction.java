package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import io.github.galtetor.rwr.ui.DebugActivity;
import io.github.galtetor.rwr.ui.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * The main screen's fix-it and navigation buttons (Function0); the kind picks the body. 0 asks for
 * the camera, 1 for notifications (each straight from the system, not through the Start button's
 * launcher, so granting one does not start watching; the rows show the grant when the screen
 * resumes), 2 opens the "display over other apps" settings of this package, 3 opens the debug
 * screen.
 */
public final class ActivityAction implements Function0 {
    /** Request codes of the direct permission requests, outside the result launchers' codes. */
    public static final int CAMERA_REQUEST = 100;
    public static final int NOTIFICATIONS_REQUEST = 101;

    public final MainActivity activity;
    public final byte kind;

    public ActivityAction(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                activity.requestPermissions(new String[]{"android.permission.CAMERA"}, CAMERA_REQUEST);
                break;
            case 1:
                activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, NOTIFICATIONS_REQUEST);
                break;
            case 2:
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())));
                break;
            case 3:
                activity.startActivity(new Intent(activity, DebugActivity.class));
                break;
            default:
                throw new IllegalStateException("no action of kind " + kind);
        }
        return kotlin.Unit.INSTANCE;
    }
}
