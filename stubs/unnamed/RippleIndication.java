// Stand-in: Compose Material's ripple indication; the views show Android's own press feedback.
package unnamed;

public final class RippleIndication {
    /** Ripple radius in dp, 0 for the default. */
    public final float radius;

    public RippleIndication(float radius) {
        this.radius = radius;
    }
}
