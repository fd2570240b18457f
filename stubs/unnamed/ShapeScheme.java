// Stand-in: Compose Material's Shapes, corner radii in dp for small, medium and large components.
package unnamed;

public final class ShapeScheme {
    public final float smallDp;
    /** Cards and dialogs. */
    public final float mediumDp;
    public final float largeDp;

    public ShapeScheme(float smallDp, float mediumDp, float largeDp) {
        this.smallDp = smallDp;
        this.mediumDp = mediumDp;
        this.largeDp = largeDp;
    }
}
