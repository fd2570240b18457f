package unnamed;

import io.github.galtetor.rwr.ui.PairActivity;

import kotlin.jvm.functions.Function1;

/**
 * Permission result callbacks of the activities' result launchers (Function1 of the result); the
 * kind picks the body. Kind 9: the pairing screen's camera request (a Boolean); the preview shows
 * once the camera is granted.
 */
public final class PermissionResultCallback implements Function1 {
    public final Object owner;
    public final byte kind;

    public PermissionResultCallback(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
            case 9:
                ((PairActivity) owner).cameraGranted.setValue(Boolean.TRUE.equals(result));
                return kotlin.Unit.INSTANCE;
            case 6:
                // The main screen's Start button asked for the camera (and notifications): a Map
                // of each permission to whether it was granted. Watching starts once the camera
                // is granted.
                if (Boolean.TRUE.equals(((java.util.Map) result).get("android.permission.CAMERA"))) {
                    TileLauncher.startWatching((android.content.Context) owner);
                }
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("no result callback of kind " + kind);
        }
    }
}
