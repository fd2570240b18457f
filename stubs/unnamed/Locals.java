// Stand-in: Compose's LocalDensity, LocalLayoutDirection and LocalViewConfiguration; the screen's root provides them.
package unnamed;

/**
 * Three static composition locals whose defaults throw, so the root must provide each.
 */
public final class Locals {
    public static final LocalKey DENSITY = new LocalKey(() -> {
        throw new IllegalStateException("density is provided by the screen's root");
    }, (byte) 1);
    public static final LocalKey LAYOUT_DIRECTION = new LocalKey(() -> {
        throw new IllegalStateException("layout direction is provided by the screen's root");
    }, (byte) 1);
    public static final LocalKey VIEW_CONFIGURATION = new LocalKey(() -> {
        throw new IllegalStateException("view configuration is provided by the screen's root");
    }, (byte) 1);

    private Locals() {
    }
}
