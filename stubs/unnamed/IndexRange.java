package unnamed;

/** Stand-in: Kotlin's IntRange (a progression with step 1). */
public final class IndexRange extends IntStepRange {
    public IndexRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }
}
