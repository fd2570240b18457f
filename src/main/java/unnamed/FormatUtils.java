package unnamed;

import java.util.Locale;

/** Numbers as the screens show them. */
public final class FormatUtils {
    private FormatUtils() {
    }

    /** A whole value without decimals (25.0 gives "25"), any other with one (12.5 gives "12.5"). */
    public static String formatNumber(float value) {
        if (value == Math.rint(value) && !Float.isInfinite(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
