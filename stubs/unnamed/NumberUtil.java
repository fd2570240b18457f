// Stand-in: Kotlin's Float.roundToInt under the name the code uses; hands on to kotlin.math.
package unnamed;

import kotlin.math.MathKt;

public final class NumberUtil {
    private NumberUtil() {
    }

    /** The nearest int (ties toward positive infinity); NaN throws. */
    public static int round(float value) {
        return MathKt.roundToInt(value);
    }
}
