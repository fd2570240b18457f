// Stand-in: Kotlin's Collection.indices under a made-up holder name.
package unnamed;

public final class Iterables {
    private Iterables() {
    }

    /** Kotlin's Collection.indices (0 until size); hands on to kotlin.collections.CollectionsKt. */
    public static IndexRange indexRange(java.util.Collection collection) {
        kotlin.ranges.IntRange indices = kotlin.collections.CollectionsKt.getIndices(collection);
        return new IndexRange(indices.getFirst(), indices.getLast());
    }
}
