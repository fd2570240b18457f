// Stand-in: Compose's DerivedStateObserver, told when a derived state starts and finishes computing.
package unnamed;

public final class DerivedStateObserver {
    public final ItemRecord onStart;
    public final ItemRecord onDone;

    public DerivedStateObserver(ItemRecord onStart, ItemRecord onDone) {
        this.onStart = onStart;
        this.onDone = onDone;
    }
}
