// Stand-in: label contents the server settings screen names by static fields.
package unnamed;

public final class SettingsLabels {
    /** ActionDispatcher kinds 18 to 21: the field labels. */
    public static final ComposableBlock urlLabel = new ComposableBlock(-1120404570, false, new ActionDispatcher((byte) 18));
    public static final ComposableBlock albumLabel = new ComposableBlock(1640946531, false, new ActionDispatcher((byte) 19));
    public static final ComposableBlock retentionLabel = new ComposableBlock(-1236741828, false, new ActionDispatcher((byte) 20));
    public static final ComposableBlock minFaceLabel = new ComposableBlock(1524608517, false, new ActionDispatcher((byte) 21));
    /** The save button. */
    public static final ComposableBlock primaryButtonLabel = new ComposableBlock(-1871016372, false, new ButtonLabel("Save"));
    /** The button that loads the settings from the server again. */
    public static final ComposableBlock secondaryButtonLabel = new ComposableBlock(889390205, false, new ButtonLabel("Reload"));

    private SettingsLabels() {
    }
}
