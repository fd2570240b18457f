// Stand-in: Compose's Size helpers on sizes packed as two floats (width's bits high, height's low).
package unnamed;

public final class Sizes {
    private Sizes() {
    }

    /** The centre of a packed size, packed the same way as an offset. */
    public static long center(long size) {
        return PackedOffset.pack(PackedOffset.x(size) / 2.0F, PackedOffset.y(size) / 2.0F);
    }
}
