// Stand-in: CameraX ImageAnalysis: frames at a target rate and size to an analyzer, only the latest one kept while it is busy.
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class FrameAnalysis extends CameraUseCase {
    public interface Analyzer {
        /** Runs on the analyzer's executor; must call frame.close() when done with it. */
        void analyze(CameraFrame frame);
    }

    /** Frames per second the binding plays at (1 to 30). */
    public final int targetFrameRate;
    /** Low: the longer side at most 640 px; otherwise at most 1920 px (files are never enlarged). */
    public final boolean lowResolution;
    private Executor executor;
    private Analyzer analyzer;
    private CameraFrame busy;
    private Bitmap waiting;
    private long waitingTimestampMs;

    public FrameAnalysis(int targetFrameRate, boolean lowResolution) {
        this.targetFrameRate = Math.max(1, Math.min(30, targetFrameRate));
        this.lowResolution = lowResolution;
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    @Override
    void onFrame(Bitmap pixels, long timestampMs) {
        int longest = Math.max(pixels.getWidth(), pixels.getHeight());
        int limit = lowResolution ? 640 : 1920;
        Bitmap sized = pixels;
        if (longest > limit) {
            float scale = (float) limit / longest;
            sized = Bitmap.createScaledBitmap(pixels, Math.max(1, Math.round(pixels.getWidth() * scale)),
                    Math.max(1, Math.round(pixels.getHeight() * scale)), true);
        }
        synchronized (this) {
            if (analyzer == null) {
                return;
            }
            if (busy != null) {
                waiting = sized;
                waitingTimestampMs = timestampMs;
                return;
            }
            deliver(sized, timestampMs);
        }
    }

    @Override
    synchronized void onUnbind() {
        waiting = null;
    }

    synchronized void closed(CameraFrame frame) {
        if (frame != busy) {
            return;
        }
        busy = null;
        if (waiting != null && analyzer != null) {
            Bitmap next = waiting;
            waiting = null;
            deliver(next, waitingTimestampMs);
        }
    }

    private void deliver(Bitmap pixels, long timestampMs) {
        CameraFrame frame = new CameraFrame(pixels, timestampMs, this);
        Analyzer target = analyzer;
        busy = frame;
        try {
            executor.execute(() -> target.analyze(frame));
        } catch (RejectedExecutionException e) {
            // The analyzer's executor is shut down: the frame is dropped.
            busy = null;
        }
    }
}
