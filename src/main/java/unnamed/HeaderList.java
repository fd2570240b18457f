package unnamed;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class HeaderList implements Iterable, KMappedMarker {
    public static final HeaderList EMPTY = new HeaderList(new String[0]);
    /**
     * Names sit at even indexes, and each value sits at the following odd index.
     */
    public final String[] namesAndValues;

    public HeaderList(String[] strings) {
        // getClass() only rejects a null array. The array is stored as given.
        strings.getClass();
        this.namesAndValues = strings;
    }

    // Searches the name slots from the last pair to the first.
    public final String get(String str) {
        String[] strArr = this.namesAndValues;
        strArr.getClass();
        int i = strArr.length - 2;
        int last = ProgressionUtil.lastElement(i, 0, -2);
        if (last <= i) {
            // Names match ignoring case. Because the scan runs backwards, the last matching pair
            // wins.
            for (; !str.equalsIgnoreCase(strArr[i]); i -= 2) {
                if (i == last) {
                    return null;
                }
            }
            return strArr[i + 1];
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality compares the whole array case-sensitively and in order, unlike get().
        return (obj instanceof HeaderList) && Arrays.equals(this.namesAndValues, ((HeaderList) obj).namesAndValues);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.namesAndValues);
    }

    @Override
    public final Iterator iterator() {
        int size = size();
        Pair[] pairArr = new Pair[size];
        for (int i = 0; i < size; i++) {
            pairArr[i] = new Pair(HeaderAccess.name(this, i), HeaderAccess.value(this, i));
        }
        return new ArrayIterator(pairArr);
    }

    public final int size() {
        // Counts pairs, so six entries give a size of 3.
        return this.namesAndValues.length / 2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int size = size();
        for (int i = 0; i < size; i++) {
            String strK = HeaderAccess.name(this, i);
            String strM = HeaderAccess.value(this, i);
            sb.append(strK);
            sb.append(": ");
            // Values of sensitive headers are masked in the toString output.
            if (HttpUtil.isSensitiveHeader(strK)) {
                strM = "██";
            }
            sb.append(strM);
            sb.append("\n");
        }
        return sb.toString();
    }

}
