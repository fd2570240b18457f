package unnamed;

import android.graphics.Bitmap;

import io.github.galtetor.rwr.detection.WatcherService;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a video-mode alert on the main thread. No file exists yet: when a clip is recorded the
 * alert is kept as pending and CameraSetupTask updates it once the clip is ready.
 */
public final class ClipPresenterTask implements Function0 {
    public final WatcherService service;
    public final Bitmap overlay;
    public final List faces;
    public final long timestamp;
    public final boolean record;
    public final String message;

    public ClipPresenterTask(WatcherService service, Bitmap overlay, List faces, long timestamp, boolean record, String message) {
        this.service = service;
        this.overlay = overlay;
        this.faces = faces;
        this.timestamp = timestamp;
        this.record = record;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        AlertPresenter presenter = service.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // The pop-up is left out while a debug screen is open, as for photo alerts.
        presenter.showAlert(overlay, null, faces.size(), timestamp, record, message, !DebugMonitor.isEnabled());
        return Unit.INSTANCE;
    }
}
