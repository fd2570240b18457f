// Stand-in: Compose's Animatable; the stand-in has no animation, so the value goes straight to its target.
package unnamed;

public final class Animator {
    public final AnimState state;
    public final ValueConverter converter;
    /** Smallest change that counts as visible. */
    public final Object visibilityThreshold;

    public Animator(Object initial, ValueConverter converter, Object visibilityThreshold, int mask) {
        this.state = new AnimState(initial);
        this.converter = converter;
        this.visibilityThreshold = visibilityThreshold;
    }
}
