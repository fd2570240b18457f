package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Uploads one photo alert (the frame with its overlay, as JPEG) through the paired server, on the
 * alert executor. The outcome is logged; the alert itself is shown by the caller.
 */
public final class ImmichUploadTask implements Runnable {
    public final Context service;
    public final ServerConfig config;
    public final Bitmap overlay;
    public final long timestamp;
    public final List faces;
    public final String mode;

    public ImmichUploadTask(Context service, ServerConfig config, Bitmap overlay, long timestamp, List faces, String mode) {
        this.service = service;
        this.config = config;
        this.overlay = overlay;
        this.timestamp = timestamp;
        this.faces = faces;
        this.mode = mode;
    }

    @Override
    public final void run() {
        File dir = new File(service.getCacheDir(), "uploads");
        dir.mkdirs();
        File file = new File(dir, "RWR_" + timestamp + ".jpg");
        try {
            try (OutputStream out = new FileOutputStream(file)) {
                overlay.compress(Bitmap.CompressFormat.JPEG, 92, out);
            }
            ImmichUploader.upload(config, file, false, timestamp, faces.size(), mode);
            Log.i("WatcherService", "photo uploaded for Immich");
        } catch (Exception e) {
            Log.w("WatcherService", "photo upload failed", e);
        } finally {
            file.delete();
        }
    }
}
