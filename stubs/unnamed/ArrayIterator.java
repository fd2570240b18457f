package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.ArrayIteratorKt;

/** Stand-in: Kotlin's array iterator; hands on to kotlin.jvm.internal.ArrayIteratorKt. */
public final class ArrayIterator implements Iterator {
    public final Iterator iterator;

    public ArrayIterator(Object[] array) {
        this.iterator = ArrayIteratorKt.iterator(array);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
