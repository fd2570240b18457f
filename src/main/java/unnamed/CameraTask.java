package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import io.github.galtetor.rwr.detection.WatcherService;

import java.io.ByteArrayOutputStream;

/**
 * Kind 1, on the main thread once the camera provider is ready: binds the front camera's analysis
 * to the service's lifecycle (camera_fps, low_resolution) and opens the server stream. Each frame
 * then runs on the background executor: it gets the next frame id, goes into the pre-roll (and
 * into a clip being recorded) as JPEG, and is either streamed to the server or detected on the
 * phone.
 */
public final class CameraTask implements Runnable {
    public final WatcherService service;
    public final PendingResult future;
    public final byte kind;

    public CameraTask(WatcherService service, PendingResult future, byte kind) {
        this.service = service;
        this.future = future;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WatcherService service = this.service;
        CameraSession session;
        try {
            session = (CameraSession) future.get();
        } catch (Exception e) {
            Log.e("WatcherService", "camera unavailable", e);
            return;
        }
        // The service may have stopped, or the screen gone off, while the provider was coming.
        if (!(Boolean) WatcherService.runningState.getValue() || !service.isScreenInteractive()) {
            return;
        }
        service.cameraProvider = session;
        SharedPreferences preferences = service.prefs.preferences;
        FrameAnalysis analysis = new FrameAnalysis(preferences.getInt("camera_fps", 5),
                preferences.getBoolean("low_resolution", true));
        analysis.setAnalyzer(service.backgroundExecutor, this::analyze);
        CameraProvider provider = session.provider;
        // A new binding replaces the one before (screen on again, or new camera settings).
        provider.unbindAll();
        provider.bindToLifecycle(service, analysis);
        service.startServerSession();
    }

    /** One camera frame, on the background executor. */
    public final void analyze(CameraFrame frame) {
        WatcherService service = this.service;
        try {
            if (!(Boolean) WatcherService.runningState.getValue()) {
                return;
            }
            // Frame ids start at 1.
            int id = service.nextFrameId++;
            long timestamp = frame.timestampMs;
            int rotation = frame.rotationDegrees;
            Bitmap raw = frame.toBitmap();
            SharedPreferences preferences = service.prefs.preferences;
            EventStreamClient stream = service.serverClient;
            boolean streaming = stream != null && stream.socketOpen;
            ClipRequest pending = service.pendingAlert;
            // With efficient_conversion (default on) a frame becomes JPEG only when something reads
            // it: the video pre-roll, a clip being recorded or the server stream. Photo alerts
            // detected on the phone use the bitmap. Off, every frame is kept in the pre-roll.
            boolean keep = !preferences.getBoolean("efficient_conversion", true) || streaming || pending != null
                    || service.prefs.media() == CaptureMedia.VIDEO;
            byte[] jpeg = null;
            if (keep) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                raw.compress(Bitmap.CompressFormat.JPEG, 85, out);
                jpeg = out.toByteArray();
                FrameSample sample = new FrameSample(id, timestamp, jpeg, rotation);
                service.preBuffer.add(sample);
                if (pending != null) {
                    if (timestamp <= pending.until) {
                        pending.frames.add(sample);
                    }
                    // The post-roll is complete: the clip goes to the export.
                    if (timestamp >= pending.until) {
                        service.dispatchAlert(pending);
                    }
                }
            }
            boolean onServer = preferences.getBoolean("process_on_server", false) && service.serverRef != null;
            ServerState state = (ServerState) WatcherService.serverState.getValue();
            if (onServer && streaming) {
                // The rotation goes as quarter turns.
                stream.sendFrame(id, rotation / 90, timestamp, jpeg);
            } else if (!onServer || (state == ServerState.FALLBACK || state == ServerState.REJECTED)
                    && preferences.getBoolean("fallback_local", true)) {
                // Turned upright and mirrored, as saved frames are shown (FrameAlertTask, FaceOverlayTask).
                service.processFrame(FrameAlertTask.rotateAndMirror(raw, rotation), timestamp, id);
            }
            // Otherwise the phone waits for the server (connecting, or fallback_local off).
        } catch (RuntimeException e) {
            Log.w("WatcherService", "frame failed", e);
        } finally {
            frame.close();
        }
    }
}
