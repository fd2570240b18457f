// Stand-in: the offset converter and visibility threshold of Compose's selection handle animation.
package unnamed;

public final class SelectionAnimations {
    /** Converts a PackedOffset to (x, y) and back. */
    public static final ValueConverter CONVERTER = new ValueConverter() {
        @Override
        public float[] toVector(Object value) {
            PackedOffset offset = (PackedOffset) value;
            return new float[] {offset.x(), offset.y()};
        }

        @Override
        public Object fromVector(float[] vector) {
            return new PackedOffset(PackedOffset.pack(vector[0], vector[1]));
        }
    };
    /** Half a pixel in x and y, packed. */
    public static final long VISIBILITY_THRESHOLD = PackedOffset.pack(0.5F, 0.5F);

    private SelectionAnimations() {
    }
}
