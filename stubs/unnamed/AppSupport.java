// Stand-in: label contents the main screen's server section names by static fields.
package unnamed;

public final class AppSupport {
    /** Opens the pairing screen. */
    public static final ComposableBlock pairButtonLabel = new ComposableBlock(-1688127470, false, new ButtonLabel("Pair with your server"));
    /** Opens the server settings screen. */
    public static final ComposableBlock linkedButtonLabel = new ComposableBlock(411633137, false, new ButtonLabel("Server settings"));
    /** Opens the unpair dialog. */
    public static final ComposableBlock dialogButtonLabel = new ComposableBlock(-744905004, false, new ButtonLabel("Unpair"));
    /** ActionDispatcher kinds 13 and 14: the unpair dialog's title and text. */
    public static final ComposableBlock dialogTitle = new ComposableBlock(-1218440185, false, new ActionDispatcher((byte) 13));
    public static final ComposableBlock dialogText = new ComposableBlock(1986323304, false, new ActionDispatcher((byte) 14));

    private AppSupport() {
    }
}
