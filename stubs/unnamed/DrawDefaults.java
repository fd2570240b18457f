// Stand-in: Compose's DrawScope defaults: the Fill draw style.
package unnamed;

public final class DrawDefaults {
    public static final DrawStyle DefaultColorFilter = new DrawStyle();

    private DrawDefaults() {
    }
}
