package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.github.galtetor.rwr.detection.WatcherService;

/**
 * The watcher's screen receiver: screen off pauses the camera and the server stream; screen on
 * resumes both while the service is running.
 */
public final class ScreenStateReceiver extends BroadcastReceiver {
    public final WatcherService service;

    public ScreenStateReceiver(WatcherService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.pauseCamera();
        } else if (Intent.ACTION_SCREEN_ON.equals(action) && (Boolean) WatcherService.runningState.getValue()) {
            service.initCameraAsync();
            service.startServerSession();
            service.updateNotification(false);
        }
    }
}
