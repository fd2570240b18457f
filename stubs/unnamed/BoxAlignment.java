// Stand-in: Compose's two-dimensional Alignment (Alignment.TopStart, TopEnd, Center) as an Android gravity.
package unnamed;

public final class BoxAlignment {
    /** android.view.Gravity flags. */
    public final int gravity;

    public BoxAlignment(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BoxAlignment && ((BoxAlignment) other).gravity == gravity;
    }

    @Override
    public int hashCode() {
        return gravity;
    }
}
