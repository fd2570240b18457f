// Stand-in: the label content of the main screen's add-tile button, named by a static field.
package unnamed;

public final class Statics {
    public static final ComposableBlock TILE_BUTTON_CONTENT = new ComposableBlock(-1009580146, false, new ButtonLabel("Add quick settings tile"));

    private Statics() {
    }
}
