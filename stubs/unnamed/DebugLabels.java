// Stand-in: the label content the debug screen names by a static field.
package unnamed;

public final class DebugLabels {
    /** Label of the debug screen's start button. */
    public static final ComposableBlock startButtonLabel = new ComposableBlock(1185627180, false, new ButtonLabel("Start watching"));

    private DebugLabels() {
    }
}
