// Stand-in: Compose's MutableState (snapshot state): a write that changes the value recomposes the screens that read it.
package unnamed;

import java.util.Objects;

public final class MutableState implements StateHolder {
    private final StateObservers observers = new StateObservers();
    private volatile Object value;

    public MutableState(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        observers.read();
        return value;
    }

    /** Stores value; a different value (by equals) schedules one recomposition of each reader. */
    public void setValue(Object value) {
        if (Objects.equals(this.value, value)) {
            this.value = value;
            return;
        }
        this.value = value;
        observers.changed();
    }

    @Override
    public String toString() {
        return "MutableState(" + value + ")";
    }
}
