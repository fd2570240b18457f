// Stand-in: Compose Material's LocalShapes, the composition local of the ShapeScheme.
package unnamed;

public final class ShapeLocals {
    public static final LocalKey LOCAL = new LocalKey(() -> new ShapeScheme(8.0F, 12.0F, 16.0F), (byte) 1);

    private ShapeLocals() {
    }
}
