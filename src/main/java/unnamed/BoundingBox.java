package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;

/**
 * A detected face: its box in image pixels, the head's yaw and pitch in degrees, and the gaze rays
 * drawn on alerts and on the debug view.
 */
public final class BoundingBox {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final float yaw;
    public final float pitch;
    public final List rays;
    public final float centerX;
    public final float centerY;

    public BoundingBox(int left, int top, int right, int bottom, float yaw, float pitch, List rays) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.yaw = yaw;
        this.pitch = pitch;
        this.rays = rays;
        this.centerX = (left + right) / 2.0F;
        this.centerY = (top + bottom) / 2.0F;
    }

    /** A box without gaze rays. */
    public BoundingBox(int left, int top, int right, int bottom, float yaw, float pitch) {
        this(left, top, right, bottom, yaw, pitch, EmptyList.INSTANCE);
    }

    /**
     * Copies box with some values replaced. A set bit in mask keeps the original value: 16 yaw,
     * 32 pitch, 64 rays (the position bits 1-8 are always kept). 79 replaces yaw and pitch, 63
     * replaces the rays.
     */
    public static BoundingBox copy(BoundingBox box, float yaw, float pitch, List rays, int mask) {
        return new BoundingBox(box.left, box.top, box.right, box.bottom,
                (mask & 16) != 0 ? box.yaw : yaw,
                (mask & 32) != 0 ? box.pitch : pitch,
                (mask & 64) != 0 ? box.rays : rays);
    }

    public int width() {
        return right - left;
    }

    public int area() {
        return (right - left) * (bottom - top);
    }
}
