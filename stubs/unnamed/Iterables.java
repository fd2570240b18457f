// Stand-in: Compose's Modifier.safeDrawingPadding().
package unnamed;

public final class Iterables {
    private Iterables() {
    }

    /** modifier followed by padding by the window's safe-drawing insets. */
    public static ModifierChain safeInsets(ModifierChain modifier) {
        return new ModifierChain.SafeInsets(modifier);
    }

    /** Label of the button beside a permission row that is not granted. */
    public static final ComposableBlock actionContent = new ComposableBlock(-1370286262, false, new ButtonLabel("Grant"));
}
