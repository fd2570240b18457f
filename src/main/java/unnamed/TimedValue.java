package unnamed;

/** A value with the time it was set, in milliseconds. */
public final class TimedValue {
    public Object value;
    public long timestampMs;
}
