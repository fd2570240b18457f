package unnamed;

import java.util.AbstractList;

import kotlin.collections.ArrayDeque;

/** Stand-in: Kotlin's ArrayDeque under the name the code uses; hands on to kotlin.collections.ArrayDeque. */
public final class RingDeque extends AbstractList<Object> {
    public final ArrayDeque<Object> deque = new ArrayDeque<>();

    public void addLast(Object element) {
        deque.addLast(element);
    }

    public Object first() {
        return deque.first();
    }

    public Object removeFirst() {
        return deque.removeFirst();
    }

    @Override
    public Object get(int index) {
        return deque.get(index);
    }

    @Override
    public int size() {
        return deque.size();
    }

    @Override
    public Object set(int index, Object element) {
        return deque.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        deque.add(index, element);
    }

    @Override
    public Object remove(int index) {
        return deque.removeAt(index);
    }

    @Override
    public void clear() {
        deque.clear();
    }
}
