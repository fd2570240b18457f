// Stand-in: CameraX ImageProxy.PlaneProxy, one plane of a camera frame.
package unnamed;

import java.nio.ByteBuffer;

public final class ImagePlane {
    private final ByteBuffer buffer;
    private final int rowStride;
    private final int pixelStride;

    public ImagePlane(ByteBuffer buffer, int rowStride, int pixelStride) {
        this.buffer = buffer;
        this.rowStride = rowStride;
        this.pixelStride = pixelStride;
    }

    /** The same buffer on every call: reading it moves its position. */
    public ByteBuffer buffer() {
        return buffer;
    }

    public int rowStride() {
        return rowStride;
    }

    public int pixelStride() {
        return pixelStride;
    }
}
