// Stand-in: Compose's Color helpers (the Color(long) constructor, Color.White, unspecified colour, copy with alpha, toArgb).
package unnamed;

public final class Colors {
    /** No colour given: the widget's own default applies. */
    public static final long UNSPECIFIED = 16L;
    public static final long WHITE = 0xFFFFFFFFL;

    private Colors() {
    }

    /** The colour of a 0xAARRGGBB value. */
    public static long color(long argb) {
        return argb & 0xFFFFFFFFL;
    }

    /** The colour with its alpha replaced, alpha from 0 to 1. */
    public static long withAlpha(long color, float alpha) {
        long a = Math.round(Math.max(0.0F, Math.min(1.0F, alpha)) * 255.0F);
        return a << 24 | color & 0xFFFFFFL;
    }

    public static int toArgb(long color) {
        return (int) color;
    }
}
