// Stand-in: Compose's Density, the screen density for dp-to-pixel conversion.
package unnamed;

public interface Density {
    /** Pixels per dp. */
    float getDensity();

    default float toPx(float dp) {
        return dp * getDensity();
    }
}
