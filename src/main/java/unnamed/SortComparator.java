package unnamed;

import java.util.Comparator;

/** Kind 13: orders buffered frames (FrameSample) by capture time, earliest first. */
public final class SortComparator implements Comparator<Object> {
    public final byte kind;

    public SortComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        return Long.compare(((FrameSample) first).timestamp, ((FrameSample) second).timestamp);
    }
}
