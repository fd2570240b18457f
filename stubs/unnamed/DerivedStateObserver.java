// Stand-in: Compose's DerivedStateObserver, told when a derived state starts and finishes computing.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DerivedStateObserver {
    public final Function0 onStart;
    public final Function0 onDone;

    public DerivedStateObserver(Function0 onStart, Function0 onDone) {
        this.onStart = onStart;
        this.onDone = onDone;
    }
}
