/*
 * Stores headers as one array of alternating names and values, so pair i has its name at 2i and
 * its value at 2i+1. get searches names case-insensitively from the end, so when a name repeats,
 * the last pair wins. Iteration and toString build each pair through HeaderAccess. toString masks
 * the values of sensitive headers. Equality and hashing compare the raw array, so they are
 * case-sensitive and depend on order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.markers.KMappedMarker;
import okhttp3.internal.Util;

public final class HeaderList implements Iterable, KMappedMarker {
    public static final HeaderList EMPTY = new HeaderList(new String[0]);
    public final String[] namesAndValues;

    public HeaderList(String[] namesAndValues) {
        namesAndValues.getClass();
        this.namesAndValues = namesAndValues;
    }

    // Searches the name slots from the last pair to the first.
    public final String get(String name) {
        int i = namesAndValues.length - 2;
        // Finds the lowest index reached from i stepping by -2 toward 0. For a length of 6, i is 4
        // and last is 0, so the loop checks 4, 2, then 0.
        int last = ProgressionUtilKt.getProgressionLastElement(i, 0, -2);
        // For an empty array i is -2 and last is 0, so this test fails and the method returns
        // null.
        if (last <= i) {
            for (; !name.equalsIgnoreCase(namesAndValues[i]); i -= 2) {
                if (i == last) {
                    return null;
                }
            }
            return namesAndValues[i + 1];
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof HeaderList) && Arrays.equals(this.namesAndValues, ((HeaderList) obj).namesAndValues);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.namesAndValues);
    }

    @Override
    public final Iterator iterator() {
        int size = size();
        Pair[] pairs = new Pair[size];
        for (int i = 0; i < size; i++) {
            pairs[i] = new Pair(HeaderAccess.name(this, i), HeaderAccess.value(this, i));
        }
        return ArrayIteratorKt.iterator(pairs);
    }

    public final int size() {
        // Integer division drops any unpaired trailing entry.
        return this.namesAndValues.length / 2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int size = size();
        for (int i = 0; i < size; i++) {
            String name = HeaderAccess.name(this, i);
            String value = HeaderAccess.value(this, i);
            sb.append(name);
            sb.append(": ");
            if (Util.isSensitiveHeader(name)) {
                // A sensitive header's value is replaced in the text only; the stored array keeps
                // the real value.
                value = "██";
            }
            sb.append(value);
            sb.append("\n");
        }
        return sb.toString();
    }

}
