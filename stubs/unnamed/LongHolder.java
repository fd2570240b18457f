package unnamed;

/** Stand-in: Kotlin's Ref.LongRef, the box a lambda writes a captured long local through. */
public final class LongHolder {
    public long value;
}
