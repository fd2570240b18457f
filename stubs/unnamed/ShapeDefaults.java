// Stand-in: Compose's RoundedCornerShape(dp) factory.
package unnamed;

public final class ShapeDefaults {
    private ShapeDefaults() {
    }

    public static SurfaceShape roundedCorner(float radiusDp) {
        return new SurfaceShape(radiusDp);
    }
}
