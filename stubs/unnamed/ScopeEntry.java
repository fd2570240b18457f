// Stand-in: Compose's DerivedStateObserver entry: an observer told when a derived state starts and finishes computing.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScopeEntry {
    public final Function0 onStart;
    public final Function0 onDone;

    public ScopeEntry(Function0 onStart, Function0 onDone) {
        this.onStart = onStart;
        this.onDone = onDone;
    }
}
