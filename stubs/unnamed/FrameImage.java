// Stand-in: the YUV_420_888 image under a CameraX ImageProxy: its Y plane, made from the frame's pixels.
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public final class FrameImage {
    private final Bitmap pixels;
    private ImagePlane[] planes;

    FrameImage(Bitmap pixels) {
        this.pixels = pixels;
    }

    /**
     * The Y plane (full size, one byte a pixel, full-range BT.601, rows packed: row stride = width),
     * the only plane the code reads. Made on the first call.
     */
    public synchronized ImagePlane[] planes() {
        if (planes == null) {
            int width = pixels.getWidth();
            int height = pixels.getHeight();
            int[] argb = new int[width * height];
            pixels.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] y = new byte[width * height];
            for (int i = 0; i < y.length; i++) {
                int color = argb[i];
                int r = (color >> 16) & 0xFF;
                int g = (color >> 8) & 0xFF;
                int b = color & 0xFF;
                y[i] = (byte) clamp(Math.round(0.299F * r + 0.587F * g + 0.114F * b));
            }
            planes = new ImagePlane[] {new ImagePlane(ByteBuffer.wrap(y), width, 1)};
        }
        return planes;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
