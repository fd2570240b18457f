package unnamed;

import android.content.SharedPreferences;

import io.github.galtetor.rwr.detection.WatcherService;

/**
 * The watcher's settings listener (on the main thread). The detection settings are read per frame;
 * this applies the ones that need more: the pre-roll size, the camera binding, the server stream
 * and the notification. Every change is also sent to the server's stream, if open.
 */
public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final WatcherService service;

    public PrefsChangeListener(WatcherService service) {
        this.service = service;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        boolean running = (Boolean) WatcherService.runningState.getValue();
        if (AppPrefs.MEDIA_KEY.equals(key) || "pre_sec".equals(key)) {
            service.resizeFrameBuffer();
        } else if ("camera_fps".equals(key) || "low_resolution".equals(key)) {
            // The camera is bound again with the new rate or size.
            if (running && service.isScreenInteractive()) {
                service.initCameraAsync();
            }
        } else if ("process_on_server".equals(key)) {
            service.stopServerSession();
            if (service.isScreenInteractive()) {
                service.startServerSession();
            }
            WatcherService.refreshNotification(service);
        } else if ("fallback_local".equals(key)) {
            WatcherService.refreshNotification(service);
        }
        EventStreamClient stream = service.serverClient;
        if (stream != null) {
            stream.sendSettings(service.buildSettingsJson());
        }
    }
}
