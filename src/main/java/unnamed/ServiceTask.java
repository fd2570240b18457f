package unnamed;

import io.github.galtetor.rwr.detection.WatcherService;

import kotlin.collections.ArrayDeque;

/**
 * Background-executor work of the watcher. Kind 1 is the last task before shutdown: it closes the
 * face detector and the eye tracker and clears every buffer. Kind 2 runs when the screen goes off:
 * a clip being recorded is handed to the export with the frames it has, then buffered frames and
 * the alert history are dropped, so watching resumes with fresh evidence.
 */
public final class ServiceTask implements Runnable {
    public final WatcherService service;
    public final byte kind;

    public ServiceTask(WatcherService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WatcherService service = this.service;
        if (kind == 1) {
            // The export executor is shut down by now, so a clip still recording is dropped.
            service.pendingAlert = null;
            LocalFaceDetector detector = service.faceDetector;
            service.faceDetector = null;
            if (detector != null) {
                detector.close();
            }
            FacePoseEstimator tracker = service.eyeTracker;
            service.eyeTracker = null;
            if (tracker != null) {
                tracker.close();
            }
        } else {
            ClipRequest pending = service.pendingAlert;
            if (pending != null) {
                service.dispatchAlert(pending);
            }
        }
        service.preBuffer.frames.clear();
        service.faceCache.clear();
        ((ArrayDeque) service.alertWindow.value).clear();
        service.ownerTracker.value = null;
    }
}
