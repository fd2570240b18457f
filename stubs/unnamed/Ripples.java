// Stand-in: Compose Material's ripple() factory.
package unnamed;

public final class Ripples {
    private Ripples() {
    }

    /** Mask bit 1 gives the default radius (0). */
    public static RippleIndication create(float radius, int mask) {
        return new RippleIndication((mask & 1) != 0 ? 0.0F : radius);
    }
}
