// Stand-in: a holder of made-up helper names (a button label; Kotlin's Collection.indices).
package unnamed;

public final class Iterables {
    private Iterables() {
    }

    /** Label of the button beside a permission row that is not granted. */
    public static final ComposableBlock actionContent = new ComposableBlock(-1370286262, false, new ButtonLabel("Grant"));

    /** Kotlin's Collection.indices (0 until size); hands on to kotlin.collections.CollectionsKt. */
    public static IndexRange indexRange(java.util.Collection collection) {
        kotlin.ranges.IntRange indices = kotlin.collections.CollectionsKt.getIndices(collection);
        return new IndexRange(indices.getFirst(), indices.getLast());
    }
}
