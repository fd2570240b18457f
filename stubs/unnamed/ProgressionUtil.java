package unnamed;

import kotlin.internal.ProgressionUtilKt;

/** Stand-in: Kotlin's progression helper; hands on to kotlin.internal.ProgressionUtilKt. */
public final class ProgressionUtil {
    private ProgressionUtil() {
    }

    /** The last value a progression from start towards end by step reaches. */
    public static int lastElement(int start, int end, int step) {
        return ProgressionUtilKt.getProgressionLastElement(start, end, step);
    }
}
