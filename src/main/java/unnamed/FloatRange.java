/*
 * Holds a float interval min..max with value equality in which every empty range (min not <= max,
 * which includes any NaN bound) equals every other empty range and hashes to -1.
 */
package unnamed;

public final class FloatRange{
    public final float min;

    public final float max;

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof FloatRange)) {
            return false;
        }

        // For example, 3..1 equals 5..2 because both fail min <= max, while 1..3 equals only
        // another 1..3.
        if (!(min <= max) && !(((FloatRange) other).min <= ((FloatRange) other).max)) {
            return true;
        } else {
            return min == ((FloatRange) other).min && max == ((FloatRange) other).max;
        }
    }

    @Override
    public final int hashCode() {
        return !(min <= max) ? -1 : (Float.hashCode(min) * 31 + Float.hashCode(max));
    }

    public static boolean lessOrEqual(Float a, Float b) {
        return a.floatValue() <= b.floatValue();
    }

    @Override
    public final String toString() {
        return min + ".." + max;
    }

    public FloatRange(float min, float max) {
        this.min = min;
        this.max = max;
    }
}
