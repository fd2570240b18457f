/*
 * Keeps two shared ValueHolder objects and builds derived values; derivedStateOf wraps a
 * calculation in a DerivedValue with null as its second argument.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class DerivedStates {
    public static final ValueHolder primaryCache = new ValueHolder((byte) 23);
    public static final ValueHolder derivedStateObservers = new ValueHolder((byte) 23);

    /** Returns the cached entry vector, creating and storing an empty one on first use. */
    public static final EntryVector derivedStateObservers() {
        ValueHolder holder = DerivedStates.derivedStateObservers;
        EntryVector entries = (EntryVector) holder.get();
        // An empty holder gets a zero-length vector, which is stored so later reads of that holder
        // return that same vector.
        if (entries == null) {
            entries = new EntryVector(new DerivedStateObserver[0]);
            holder.set(entries);
        }
        return entries;
    }

    public static final DerivedValue derivedStateOf(Function0 calculation) {
        return new DerivedValue(calculation, null);
    }
}
