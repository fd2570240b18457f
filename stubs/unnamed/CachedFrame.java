package unnamed;

/** Stand-in: Kotlin's Pair (first, second) under the name the code uses. */
public final class CachedFrame {
    public final Object first;
    public final Object second;

    public CachedFrame(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
