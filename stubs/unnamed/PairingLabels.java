// Stand-in: label contents the pairing screen names by static fields.
package unnamed;

public final class PairingLabels {
    /** Label of the pairing-link field (ActionDispatcher kind 15). */
    public static final ComposableBlock fieldLabel = new ComposableBlock(1516253815, false, new ActionDispatcher((byte) 15));
    /** Title of the pairing confirmation dialog (ActionDispatcher kind 16). */
    public static final ComposableBlock dialogHeader = new ComposableBlock(-1342137322, false, new ActionDispatcher((byte) 16));
    /** Label of the button that takes the pasted pairing link. */
    public static final ComposableBlock confirmContent = new ComposableBlock(-2095330585, false, new ButtonLabel("Use link"));
    /** Label of the button that scans again after a failed code. */
    public static final ComposableBlock retryContent = new ComposableBlock(1079611042, false, new ButtonLabel("Retry"));

    private PairingLabels() {
    }
}
