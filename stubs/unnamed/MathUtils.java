// Holds the app's own writeToImage (ClipExportTask) under a made-up holder name.
package unnamed;

public final class MathUtils {
    private MathUtils() {
    }

    /**
     * The app's own (ClipExportTask): writes ARGB pixels, width × height with both even, into a
     * YUV 4:2:0 codec input image (BT.601, video range), following each plane's row and pixel
     * strides; chroma takes the top-left pixel of each 2 × 2 block.
     */
    public static void writeToImage(int[] argb, int width, int height, android.media.Image image) {
        android.media.Image.Plane[] planes = image.getPlanes();
        java.nio.ByteBuffer luma = planes[0].getBuffer();
        java.nio.ByteBuffer blue = planes[1].getBuffer();
        java.nio.ByteBuffer red = planes[2].getBuffer();
        int lumaRow = planes[0].getRowStride();
        int lumaPixel = planes[0].getPixelStride();
        int blueRow = planes[1].getRowStride();
        int bluePixel = planes[1].getPixelStride();
        int redRow = planes[2].getRowStride();
        int redPixel = planes[2].getPixelStride();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int color = argb[row * width + col];
                int r = (color >> 16) & 0xFF;
                int g = (color >> 8) & 0xFF;
                int b = color & 0xFF;
                luma.put(row * lumaRow + col * lumaPixel, (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                if ((row & 1) == 0 && (col & 1) == 0) {
                    int half = row >> 1;
                    int across = col >> 1;
                    blue.put(half * blueRow + across * bluePixel, (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                    red.put(half * redRow + across * redPixel, (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                }
            }
        }
    }
}
