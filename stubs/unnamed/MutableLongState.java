// Stand-in: Compose's MutableLongState, a long snapshot state.
package unnamed;

/**
 * One volatile value without snapshot records, unlike Compose, where writes inside a snapshot stay
 * isolated.
 */
public final class MutableLongState implements StateHolder {
    private final StateObservers observers = new StateObservers();
    private volatile long value;

    public MutableLongState(long value) {
        this.value = value;
    }

    public long getLongValue() {
        observers.read();
        return value;
    }

    public void setLongValue(long value) {
        if (this.value == value) {
            return;
        }
        this.value = value;
        observers.changed();
    }

    @Override
    public Object getValue() {
        return getLongValue();
    }
}
