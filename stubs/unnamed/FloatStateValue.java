// Stand-in: Compose's MutableFloatState, a float snapshot state.
package unnamed;

/**
 * This stub has no snapshot isolation, so a write is seen everywhere at once, unlike Compose's
 * state.
 */
public final class FloatStateValue implements StateHolder {
    private final StateObservers observers = new StateObservers();
    private volatile float value;

    public FloatStateValue(float value) {
        this.value = value;
    }

    public float getFloatValue() {
        observers.read();
        return value;
    }

    public void setFloatValue(float value) {
        if (Float.compare(this.value, value) == 0) {
            return;
        }
        this.value = value;
        observers.changed();
    }

    @Override
    public Object getValue() {
        return getFloatValue();
    }
}
