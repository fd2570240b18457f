// Stand-in: Compose's Alignment.Vertical, how a row places its children across its height (an Android gravity).
package unnamed;

public final class VerticalAlignment {
    /** android.view.Gravity vertical flags. */
    public final int gravity;

    public VerticalAlignment(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VerticalAlignment && ((VerticalAlignment) other).gravity == gravity;
    }

    @Override
    public int hashCode() {
        return gravity;
    }
}
