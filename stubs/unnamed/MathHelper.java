package unnamed;

import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

/** Stand-in: Kotlin's range and coercion helpers (until, step, coerceIn); hands on to kotlin.ranges.RangesKt. */
public final class MathHelper {
    private MathHelper() {
    }

    public static IndexRange until(int start, int end) {
        IntProgression range = RangesKt.until(start, end);
        return new IndexRange(range.getFirst(), range.getLast());
    }

    public static IntStepRange step(IntStepRange progression, int step) {
        IntProgression stepped = RangesKt.step(progression, step);
        return new IntStepRange(stepped.getFirst(), stepped.getLast(), stepped.getStep());
    }

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
