// Stand-in: Compose's Size helpers on sizes packed as two floats (width's bits high, height's low).
package unnamed;

public final class Sizes {
    private Sizes() {
    }

    /** The centre of a packed size, packed the same way as an offset. */
    public static long center(long size) {
        float x = Float.intBitsToFloat((int) (size >> 32)) / 2.0F;
        float y = Float.intBitsToFloat((int) (size & 0xffffffffL)) / 2.0F;
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }
}
