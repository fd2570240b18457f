/*
 * Defines the drawing surface that callers use, where each long offset, size, center or corner
 * radius packs two floats: the high 32 bits hold x or width and the low 32 bits hold y or height.
 * Implementations provide the abstract draw methods and getDrawContext, and getSize and getCenter
 * are derived from the latter. The static $default helpers read a bitmask in which each set bit
 * replaces one argument with its default. They then either call the abstract methods or draw on
 * the canvas of a NodeDrawScope directly through configurePaint.
 */
package unnamed;

public interface DrawScope extends Density {
    // subtracts two packed float pairs component by component
    static long subtract(long first, long second) {
        // For example, (10, 20) minus (3, 5) unpacks to x = 7 and y = 15.
        float x = Float.intBitsToFloat((int) (first >> 32)) - Float.intBitsToFloat((int) (second >> 32));
        float y = Float.intBitsToFloat((int) (first & 0xffffffffL)) - Float.intBitsToFloat((int) (second & 0xffffffffL));
        // The low half is masked so that y's sign bits do not overwrite the x bits in the high
        // half.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    static void drawRect$default(DrawScope drawScope, long color, long topLeft, long size, DrawStyle style, int mask) {
        // Bit 2 moves the origin to zero. Bit 4 makes the size the remaining area, so size (100,
        // 50) with topLeft (10, 10) becomes (90, 40) and reaches the bottom-right corner.
        long start = (mask & 2) != 0 ? 0L : topLeft;
        // Bit 0x10 picks Fill as the style, and bit 0x40 picks blend mode 3 rather than 0.
        drawScope.drawRect(color, start, (mask & 4) != 0 ? subtract(drawScope.getSize(), start) : size, (mask & 0x10) != 0 ? DrawDefaults.Fill : style, (mask & 0x40) != 0 ? 3 : 0);
    }

    static void drawPath$default(DrawScope drawScope, Path path, Brush brush, float alpha, DrawStyle style, int mask) {
        // Mask bits default alpha to 1, the style to Fill and the blend mode to 3.
        drawScope.drawPath(path, brush, (mask & 4) != 0 ? 1.0F : alpha, (mask & 8) != 0 ? DrawDefaults.Fill : style, (mask & 0x20) != 0 ? 3 : 0);
    }

    static void drawRoundRect$default(NodeDrawScope scope, Brush brush, long topLeft, long size, long cornerRadius, DrawStyle style, int mask) {
        if ((mask & 2) != 0) {
            topLeft = 0L;
        }
        if ((mask & 4) != 0) {
            // Size is computed after topLeft may have been reset, so the default size depends on
            // the final origin.
            size = subtract(scope.canvasScope.getSize(), topLeft);
        }
        DrawStyle drawStyle = (mask & 0x20) != 0 ? DrawDefaults.Fill : style;
        CanvasScope canvasScope = scope.canvasScope;
        DrawCanvas canvas = canvasScope.drawParams.canvas;
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) (topLeft & 0xffffffffL));
        // The packed width and height are turned into right and bottom edges; for example, topLeft
        // (5, 5) with size (20, 10) gives edges 5, 5, 25 and 15.
        float right = Float.intBitsToFloat((int) (size >> 32)) + left;
        float bottom = Float.intBitsToFloat((int) (size & 0xffffffffL)) + top;
        // The corner radius splits into separate x and y radii, and the paint always uses alpha 1
        // and blend mode 3.
        canvas.drawRoundRect(left, top, right, bottom,
                Float.intBitsToFloat((int) (cornerRadius >> 32)), Float.intBitsToFloat((int) (cornerRadius & 0xffffffffL)),
                canvasScope.configurePaint(brush, drawStyle, 1.0F, null, 3, 1));
    }

    static void drawImage(NodeDrawScope scope, ImageBitmap imageBitmap, ImagePaint imagePaint) {
        CanvasScope canvasScope = scope.canvasScope;
        // No brush is given, so the paint takes its setup from the Fill style and imagePaint.
        canvasScope.drawParams.canvas.drawImage(imageBitmap, canvasScope.configurePaint(null, DrawDefaults.Fill, 1.0F, imagePaint, 3, 1));
    }

    static void drawCircle$default(DrawScope drawScope, long color, float radius, long center, int mask) {
        // Bit 4 centers the circle in the current draw area.
        drawScope.drawCircle(radius, color, (mask & 4) != 0 ? drawScope.getCenter() : center);
    }

    static void drawImage$default(DrawScope drawScope, ImageBitmap imageBitmap, long srcSize, long dstSize, float alpha, ImagePaint imagePaint, int filterQuality, int mask) {
        if ((mask & 4) != 0) {
            int width = imageBitmap.bitmap.getWidth();
            // The default source size is the bitmap's full width and height, packed as integers
            // rather than float bits.
            srcSize = imageBitmap.bitmap.getHeight() & 0xffffffffL | (long) width << 32;
        }
        // Source and destination offsets are always zero. Bit 0x10 makes the destination size
        // equal the source size, and the alpha, paint and filter quality bits select 1, null and
        // 1.
        drawScope.drawImageRect(imageBitmap, 0L, srcSize, 0L, (mask & 0x10) != 0 ? srcSize : dstSize, (mask & 0x20) != 0 ? 1.0F : alpha, (mask & 0x80) != 0 ? null : imagePaint, (mask & 0x200) != 0 ? 1 : filterQuality);
    }

    static void drawBrushRect$default(NodeDrawScope scope, Brush brush, long topLeft, long size, float alpha, DrawStyle style, int mask) {
        if ((mask & 2) != 0) {
            topLeft = 0L;
        }
        if ((mask & 4) != 0) {
            size = subtract(scope.canvasScope.getSize(), topLeft);
        }
        // This works like drawRoundRect$default, with the alpha also taken from the mask through
        // bit 8.
        float drawAlpha = (mask & 8) != 0 ? 1.0F : alpha;
        DrawStyle drawStyle = (mask & 0x10) != 0 ? DrawDefaults.Fill : style;
        CanvasScope canvasScope = scope.canvasScope;
        DrawCanvas canvas = canvasScope.drawParams.canvas;
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) (topLeft & 0xffffffffL));
        float right = Float.intBitsToFloat((int) (size >> 32)) + left;
        float bottom = Float.intBitsToFloat((int) (size & 0xffffffffL)) + top;
        canvas.drawRect(left, top, right, bottom, canvasScope.configurePaint(brush, drawStyle, drawAlpha, null, 3, 1));
    }

    default long getSize() {
        // Returns the packed size that the draw context reports.
        return getDrawContext().packedSize();
    }

    default long getCenter() {
        // Computes the center from the same packed size, so it tracks the current size and is not
        // stored.
        return Sizes.center(getDrawContext().packedSize());
    }

    void drawLine(long color, long start, long end, float strokeWidth);

    void drawCircle(float radius, long color, long center);

    void drawRoundRectAt(long color, long topLeft, long size, long cornerRadius);

    DrawContextInfo getDrawContext();

    void drawPath(Path path, Brush brush, float alpha, DrawStyle style, int blendMode);

    LayoutDirection getLayoutDirection();

    void drawImageRect(ImageBitmap imageBitmap, long srcOffset, long srcSize, long dstOffset, long dstSize, float alpha, ImagePaint paint, int filterQuality);

    void drawRect(long color, long topLeft, long size, DrawStyle style, int blendMode);

    void drawPath(Path path, long color, DrawStyle style);
}
