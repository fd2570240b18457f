// Stand-in: the float check FaceOverlayTask kind 3 (a library lambda the app never builds) uses.
package unnamed;

public final class FloatMath {
    private FloatMath() {
    }

    /** NaN or infinite. */
    public static boolean isInvalid(float value) {
        return Float.isNaN(value) || Float.isInfinite(value);
    }
}
