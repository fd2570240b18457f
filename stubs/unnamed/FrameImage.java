// Stand-in: the YUV_420_888 image under a CameraX ImageProxy: Y, U and V planes made from the frame's pixels.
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
     * Y (full size, one byte a pixel), then U and V (half size each way, one byte a sample),
     * full-range BT.601, rows packed (row stride = width of the plane). Made on the first call.
     */
    public synchronized ImagePlane[] planes() {
        if (planes == null) {
            int width = pixels.getWidth();
            int height = pixels.getHeight();
            int[] argb = new int[width * height];
            pixels.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] y = new byte[width * height];
            int chromaWidth = (width + 1) / 2;
            int chromaHeight = (height + 1) / 2;
            byte[] u = new byte[chromaWidth * chromaHeight];
            byte[] v = new byte[chromaWidth * chromaHeight];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int color = argb[row * width + col];
                    int r = (color >> 16) & 0xFF;
                    int g = (color >> 8) & 0xFF;
                    int b = color & 0xFF;
                    y[row * width + col] = (byte) clamp(Math.round(0.299F * r + 0.587F * g + 0.114F * b));
                    if (row % 2 == 0 && col % 2 == 0) {
                        int index = (row / 2) * chromaWidth + col / 2;
                        u[index] = (byte) clamp(Math.round(-0.168736F * r - 0.331264F * g + 0.5F * b + 128.0F));
                        v[index] = (byte) clamp(Math.round(0.5F * r - 0.418688F * g - 0.081312F * b + 128.0F));
                    }
                }
            }
            planes = new ImagePlane[] {
                new ImagePlane(ByteBuffer.wrap(y), width, 1),
                new ImagePlane(ByteBuffer.wrap(u), chromaWidth, 1),
                new ImagePlane(ByteBuffer.wrap(v), chromaWidth, 1),
            };
        }
        return planes;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
