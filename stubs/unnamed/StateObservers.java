// Stand-in: the read/write tracking of Compose's snapshot state: who read a state while composing.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Held by each state object: records the restart scopes that read it and invalidates them on a write. */
public final class StateObservers {
    private final Set<RestartScope> readers = Collections.newSetFromMap(new WeakHashMap<>());

    /** Called on every read; registers the scope being composed on this thread, if any. */
    public void read() {
        RestartScope scope = Composition.readingScope();
        if (scope != null) {
            synchronized (readers) {
                readers.add(scope);
            }
        }
    }

    /** Called after a write that changed the value: each live reader's screen recomposes once. */
    public void changed() {
        ArrayList<RestartScope> copy;
        synchronized (readers) {
            copy = new ArrayList<>(readers);
            readers.clear();
        }
        for (RestartScope scope : copy) {
            scope.invalidate();
        }
    }
}
