// Stand-in: Compose's Stroke draw style (width, miter, cap, join, path effect).
package unnamed;

import android.graphics.Paint;

public final class LineStyle extends DrawStyle {
    public final float width;
    public final float miter;
    /** 0 butt, 1 round, 2 square. */
    public final int cap;
    /** 0 miter, 1 round, 2 bevel. */
    public final int join;
    public final PathEffect pathEffect;

    /** Mask bits 2, 4 and 8 give miter 4, butt caps and miter joins; 16 no path effect; 1 width 0 (hairline). */
    public LineStyle(float width, float miter, int cap, int join, PathEffect pathEffect, int mask) {
        this.width = (mask & 1) != 0 ? 0.0F : width;
        this.miter = (mask & 2) != 0 ? 4.0F : miter;
        this.cap = (mask & 4) != 0 ? 0 : cap;
        this.join = (mask & 8) != 0 ? 0 : join;
        this.pathEffect = (mask & 0x10) != 0 ? null : pathEffect;
    }

    @Override
    public void applyTo(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeMiter(miter);
        paint.setStrokeCap(cap == 1 ? Paint.Cap.ROUND : cap == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
        paint.setStrokeJoin(join == 1 ? Paint.Join.ROUND : join == 2 ? Paint.Join.BEVEL : Paint.Join.MITER);
        paint.setPathEffect(pathEffect != null ? pathEffect.effect : null);
    }
}
