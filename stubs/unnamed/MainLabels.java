// Stand-in: label contents the main screen names by static fields.
package unnamed;

public final class MainLabels {
    /** The status card's add-tile button. */
    public static final ComposableBlock TILE_BUTTON_CONTENT = new ComposableBlock(-1009580146, false, new ButtonLabel("Add quick settings tile"));
    /** Label of the button beside a permission row that is not granted. */
    public static final ComposableBlock grantButtonLabel = new ComposableBlock(-1370286262, false, new ButtonLabel("Grant"));
    /** Label of the button that opens the debug screen. */
    public static final ComposableBlock debugButtonLabel = new ComposableBlock(-1923839413, false, new ButtonLabel("Open debug view"));
    /** Opens the pairing screen. */
    public static final ComposableBlock pairButtonLabel = new ComposableBlock(-1688127470, false, new ButtonLabel("Pair with your server"));
    /** Opens the server settings screen. */
    public static final ComposableBlock linkedButtonLabel = new ComposableBlock(411633137, false, new ButtonLabel("Server settings"));
    /** Opens the unpair dialog. */
    public static final ComposableBlock dialogButtonLabel = new ComposableBlock(-744905004, false, new ButtonLabel("Unpair"));
    /** ActionDispatcher kinds 13 and 14: the unpair dialog's title and text. */
    public static final ComposableBlock dialogTitle = new ComposableBlock(-1218440185, false, new ActionDispatcher((byte) 13));
    public static final ComposableBlock dialogText = new ComposableBlock(1986323304, false, new ActionDispatcher((byte) 14));

    private MainLabels() {
    }
}
