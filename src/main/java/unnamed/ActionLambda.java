package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import io.github.galtetor.rwr.detection.WatcherService;
import io.github.galtetor.rwr.ui.MainActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Click handlers of the main screen's status card (Function0); the kind picks the body. Kind 23
 * is the Start/Stop button: while watching it stops the watcher; otherwise it asks for the camera
 * (and, on API 33+, notifications) through the activity's launcher when the camera is not granted
 * yet, and starts watching when it is.
 */
public final class ActionLambda implements Function0 {
    public final MainActivity activity;
    public final StateHolder watching;
    public final byte kind;

    public ActionLambda(MainActivity activity, StateHolder watching, byte kind) {
        this.activity = activity;
        this.watching = watching;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 23: {
                if ((Boolean) watching.getValue()) {
                    activity.stopService(new Intent(activity, WatcherService.class));
                } else if (activity.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    // The launcher's answer (PermissionResultCallback kind 6) starts watching once the camera
                    // is granted.
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.CAMERA");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissions.add("android.permission.POST_NOTIFICATIONS");
                    }
                    activity.launcher.launch(permissions.toArray(new String[0]));
                } else {
                    TileLauncher.startWatching(activity);
                }
                return kotlin.Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("no action of kind " + kind);
        }
    }
}
