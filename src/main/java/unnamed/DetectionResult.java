package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One analysed frame for the debug screen: the upright image, its classified faces, where and in
 * which mode detection ran, how long it took and when the frame was taken (ms).
 */
public final class DetectionResult {
    public final Bitmap frame;
    public final ArrayList faces;
    public final DetectionSource source;
    public final DetectionMode mode;
    public final long durationMs;
    public final long timestampMs;

    public DetectionResult(Bitmap frame, List faces, DetectionSource source, DetectionMode mode, long durationMs, long timestampMs) {
        this.frame = frame;
        this.faces = new ArrayList(faces);
        this.source = source;
        this.mode = mode;
        this.durationMs = durationMs;
        this.timestampMs = timestampMs;
    }
}
