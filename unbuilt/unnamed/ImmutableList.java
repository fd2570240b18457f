/*
 * Base for lists that answer queries directly and return a new list for every change. Membership
 * goes through indexOf, both iterators start listIterator at 0, and bulk appends go through a
 * builder from newBuilder.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A list whose modifying operations return new lists instead of changing this one.
 */
public abstract class ImmutableList extends BaseList {

    public final boolean contains(Object element) {
        // indexOf yields -1 for an absent element, so membership costs a single search.
        return indexOf(element) != -1;
    }

    public final boolean containsAll(Collection elements) {
        // An empty collection counts as contained in any list, including an empty one; otherwise
        // the first missing element ends the check with false.
        if(elements.isEmpty()) {
            return true;
        }
        for(Object element: elements) {
            if(!contains(element)) {
                return false;
            }
        }
        return true;
    }

    public ImmutableList appendAll(Collection elements) {
        // The elements are added to a fresh builder and the built list is returned; what the
        // builder holds before the add is decided by the subclass's newBuilder.
        ListBuilder builder = newBuilder();
        builder.addAll(elements);
        return builder.build();
    }

    public final Iterator iterator() {
        return listIterator(0);
    }

    public final ListIterator listIterator() {
        return listIterator(0);
    }

    public final List subList(int fromIndex, int toIndex) {
        return new SubList(this, fromIndex, toIndex);
    }

    public abstract ImmutableList insertElement(int index, Object element);

    public abstract ImmutableList appendElement(Object element);

    public abstract ListBuilder newBuilder();

    public abstract ImmutableList filterBy(ElementFilter predicate);

    public abstract ImmutableList removeAt(int index);

    public abstract ImmutableList replaceAt(int index, Object element);

    public ImmutableList() {
        super(0);
    }
}
