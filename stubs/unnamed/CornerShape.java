// Stand-in: the corner radius side of Compose's RoundedCornerShape, read by the background modifier.
package unnamed;

public interface CornerShape {
    /** Radius of every corner, in dp. */
    float cornerRadiusDp();
}
