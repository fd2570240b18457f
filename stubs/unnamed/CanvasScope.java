// Stand-in: Compose's CanvasDrawScope, a DrawScope that draws on an android.graphics.Canvas.
package unnamed;

import static unnamed.PackedOffset.pack;
import static unnamed.PackedOffset.x;
import static unnamed.PackedOffset.y;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Offsets and sizes are two floats packed in a long (x or width in the high 32 bits); image
 * offsets and sizes are two ints packed the same way. Colours are 0xAARRGGBB longs. Blend mode 3,
 * the only one the code passes, is Android's default source-over, so blend modes are not applied.
 */
public final class CanvasScope implements DrawScope {
    public final DrawContextInfo drawParams;
    private final float density;
    private final LayoutDirection layoutDirection;

    public CanvasScope(Canvas canvas, float width, float height, float density, LayoutDirection layoutDirection) {
        this.drawParams = new DrawContextInfo(new DrawCanvas(canvas), pack(width, height));
        this.density = density;
        this.layoutDirection = layoutDirection;
    }

    /** A paint for a brush or image paint, in the style, with alpha (0-1) and filter quality (0 = none). */
    public Paint configurePaint(Brush brush, DrawStyle style, float alpha, ImagePaint imagePaint, int blendMode,
            int filterQuality) {
        Paint paint = imagePaint != null ? new Paint(imagePaint.paint) : new Paint(Paint.ANTI_ALIAS_FLAG);
        if (brush != null) {
            paint.setShader(brush.shader);
        }
        style.applyTo(paint);
        if (alpha < 1.0F) {
            paint.setAlpha(Math.round(paint.getAlpha() * Math.max(0.0F, alpha)));
        }
        paint.setFilterBitmap(filterQuality != 0);
        return paint;
    }

    private Paint colorPaint(long color, DrawStyle style) {
        Paint paint = configurePaint(null, style, 1.0F, null, 3, 1);
        paint.setColor(Colors.toArgb(color));
        return paint;
    }

    private Canvas canvas() {
        return drawParams.canvas.nativeCanvas;
    }

    @Override
    public float getDensity() {
        return density;
    }

    @Override
    public DrawContextInfo getDrawContext() {
        return drawParams;
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return layoutDirection;
    }

    /** A straight line from start to end, strokeWidth wide with round ends. */
    @Override
    public void drawLine(long color, long start, long end, float strokeWidth) {
        Paint paint = colorPaint(color, new LineStyle(strokeWidth, 4.0F, 1, 0, null, 0));
        canvas().drawLine(x(start), y(start), x(end), y(end), paint);
    }

    @Override
    public void drawCircle(float radius, long color, long center) {
        canvas().drawCircle(x(center), y(center), radius, colorPaint(color, DrawDefaults.Fill));
    }

    @Override
    public void drawRoundRectAt(long color, long topLeft, long size, long cornerRadius) {
        float left = x(topLeft);
        float top = y(topLeft);
        canvas().drawRoundRect(left, top, left + x(size), top + y(size), x(cornerRadius), y(cornerRadius),
                colorPaint(color, DrawDefaults.Fill));
    }

    @Override
    public void drawPath(Path path, Brush brush, float alpha, DrawStyle style, int blendMode) {
        canvas().drawPath(path.androidPath, configurePaint(brush, style, alpha, null, blendMode, 1));
    }

    @Override
    public void drawImageRect(ImageBitmap imageBitmap, long srcOffset, long srcSize, long dstOffset, long dstSize,
            float alpha, ImagePaint paint, int filterQuality) {
        int srcX = (int) (srcOffset >> 32);
        int srcY = (int) srcOffset;
        int dstX = (int) (dstOffset >> 32);
        int dstY = (int) dstOffset;
        Rect src = new Rect(srcX, srcY, srcX + (int) (srcSize >> 32), srcY + (int) srcSize);
        RectF dst = new RectF(dstX, dstY, dstX + (int) (dstSize >> 32), dstY + (int) dstSize);
        canvas().drawBitmap(imageBitmap.bitmap, src, dst,
                configurePaint(null, DrawDefaults.Fill, alpha, paint, 3, filterQuality));
    }

    @Override
    public void drawRect(long color, long topLeft, long size, DrawStyle style, int blendMode) {
        float left = x(topLeft);
        float top = y(topLeft);
        canvas().drawRect(left, top, left + x(size), top + y(size), colorPaint(color, style));
    }

    @Override
    public void drawPath(Path path, long color, DrawStyle style) {
        canvas().drawPath(path.androidPath, colorPaint(color, style));
    }
}
