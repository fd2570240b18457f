// Stand-in: Compose's DrawScope defaults: the Fill draw style.
package unnamed;

public final class DrawDefaults {
    public static final DrawStyle Fill = new DrawStyle();

    private DrawDefaults() {
    }
}
