// Stand-in: Compose's MutableIntState, an int snapshot state.
package unnamed;

public final class IntState implements StateHolder {
    private final StateObservers observers = new StateObservers();
    /**
     * One shared value, with no per-snapshot copies as Compose's snapshot records keep.
     */
    private volatile int value;

    public IntState(int value) {
        this.value = value;
    }

    public int getInt() {
        observers.read();
        return value;
    }

    public void setInt(int value) {
        if (this.value == value) {
            return;
        }
        this.value = value;
        observers.changed();
    }

    @Override
    public Object getValue() {
        return getInt();
    }
}
