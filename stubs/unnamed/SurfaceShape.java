// Stand-in: Compose's RoundedCornerShape, a shape with one corner radius in dp.
package unnamed;

public final class SurfaceShape implements CornerShape {
    public final float radiusDp;

    public SurfaceShape(float radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    public float cornerRadiusDp() {
        return radiusDp;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SurfaceShape && ((SurfaceShape) other).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(radiusDp);
    }
}
