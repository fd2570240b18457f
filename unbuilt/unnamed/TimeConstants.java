/*
 * Exposes one static long, copied from ColorValue.defaultValue when the class initializes.
 */
package unnamed;

public abstract class TimeConstants {
    public static final long defaultSize;

    static {
        defaultSize = ColorValue.defaultValue;
    }
}
