// Stand-in: Compose's DerivedStateObserver entry: an observer told when a derived state starts and finishes computing.
package unnamed;

public final class ScopeEntry {
    public final ItemRecord onStart;
    public final ItemRecord onDone;

    public ScopeEntry(ItemRecord onStart, ItemRecord onDone) {
        this.onStart = onStart;
        this.onDone = onDone;
    }
}
