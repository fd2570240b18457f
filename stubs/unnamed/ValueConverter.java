// Stand-in: Compose's TwoWayConverter, which turns an animated value into numbers and back.
package unnamed;

public interface ValueConverter {
    /** The value's components. */
    float[] toVector(Object value);

    Object fromVector(float[] vector);
}
