// Stand-in: Compose's Modifier.safeDrawingPadding() (and, for other helpers, a holder of made-up helper names).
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

    /** Kotlin's Collection.indices (0 until size); hands on to kotlin.collections.CollectionsKt. */
    public static IndexRange indexRange(java.util.Collection collection) {
        kotlin.ranges.IntRange indices = kotlin.collections.CollectionsKt.getIndices(collection);
        return new IndexRange(indices.getFirst(), indices.getLast());
    }
}
