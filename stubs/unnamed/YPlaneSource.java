package unnamed;

import com.google.zxing.PlanarYUVLuminanceSource;

/** Stand-in: ZXing luminance source over a camera Y plane; hands on to com.google.zxing.PlanarYUVLuminanceSource. */
public final class YPlaneSource {
    public final PlanarYUVLuminanceSource source;

    /**
     * data holds height rows of dataWidth bytes (the plane's row stride); the first cropWidth bytes
     * of each row are read, width is the frame's own width.
     */
    public YPlaneSource(byte[] data, int dataWidth, int width, int height, int cropWidth) {
        this.source = new PlanarYUVLuminanceSource(data, dataWidth, height, 0, 0, Math.min(width, cropWidth), height, false);
    }
}
