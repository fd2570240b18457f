// Stand-in: Compose's MutableVector of derived-state observers.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class EntryVector {
    public final ArrayList<DerivedStateObserver> entries;

    public EntryVector(DerivedStateObserver[] initial) {
        this.entries = new ArrayList<>(Arrays.asList(initial));
    }
}
