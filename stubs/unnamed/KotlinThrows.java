package unnamed;

import android.util.Log;

/** Stand-in: Kotlin's throw helpers for first()/maxBy() on an empty collection and for an unmatched when. */
public final class KotlinThrows {
    private KotlinThrows() {
    }

    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException("Collection is empty.");
    }

    /** A when over an enum met a value none of its branches names; the caller goes on with its fallback. */
    public static void logUnreachable() {
        Log.e("KotlinThrows", "no when branch matched", new kotlin.NoWhenBranchMatchedException());
    }
}
