/*
 * Runs as a no-argument function that hands a captured bitmap, uri, detection list size, timestamp
 * and message to the service's alert presenter.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.net.Uri;

import io.github.galtetor.rwr.detection.WatcherService;

import java.util.List;

public final class PresenterTask implements Function0 {

    public final List detections;
    public final Bitmap bitmap;
    public final Uri uri;
    public final WatcherService service;
    public final String message;
    public final long timestamp;

    public PresenterTask(WatcherService service, Bitmap bitmap, Uri uri, List detections, long timestamp, String message) {
        this.service = service;
        this.bitmap = bitmap;
        this.uri = uri;
        this.detections = detections;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        // The presenter is read when invoke runs, not when the task is built, so it only has to be
        // set by then.
        AlertPresenter alertPresenter = this.service.presenter;
        if (alertPresenter != null) {
            // Only the detection count is passed. The last flag is the inverse of
            // DebugMonitor.isEnabled().
            alertPresenter.showAlert(this.bitmap, this.uri, this.detections.size(), this.timestamp, false, this.message, !DebugMonitor.isEnabled());
            return Unit.INSTANCE;
        }
        // A null presenter throws an uninitialized-property exception, so the throw null after it
        // is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }
}
