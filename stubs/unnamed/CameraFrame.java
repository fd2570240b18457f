// Stand-in: CameraX ImageProxy, one analysis frame: its image, size, rotation and capture time.
package unnamed;

import android.graphics.Bitmap;

public final class CameraFrame {
    public final FrameImage image;
    public final int width;
    public final int height;
    /** How far the frame must turn clockwise to stand upright; the stand-in's files are upright. */
    public final int rotationDegrees;
    /** Capture time, System.currentTimeMillis(). */
    public final long timestampMs;
    private final Bitmap pixels;
    private final FrameAnalysis owner;

    CameraFrame(Bitmap pixels, long timestampMs, FrameAnalysis owner) {
        this.pixels = pixels;
        this.image = new FrameImage(pixels);
        this.width = pixels.getWidth();
        this.height = pixels.getHeight();
        this.rotationDegrees = 0;
        this.timestampMs = timestampMs;
        this.owner = owner;
    }

    /** A new ARGB_8888 bitmap of the frame, as the sensor gave it (not turned by rotationDegrees). */
    public Bitmap toBitmap() {
        return pixels.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Hands the frame back; the analysis gets its next frame only after this. */
    public void close() {
        owner.closed(this);
    }
}
