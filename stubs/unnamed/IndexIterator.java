package unnamed;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgressionIterator;

/** Stand-in: Kotlin's progression iterator with the hasNext field the code reads; hands on to kotlin.ranges.IntProgressionIterator. */
public final class IndexIterator extends IntIterator {
    public final IntProgressionIterator iterator;
    public boolean hasNext;

    public IndexIterator(int first, int last, int step) {
        this.iterator = new IntProgressionIterator(first, last, step);
        this.hasNext = iterator.hasNext();
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public int nextInt() {
        int value = iterator.nextInt();
        hasNext = iterator.hasNext();
        return value;
    }
}
