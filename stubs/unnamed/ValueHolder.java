// Stand-in: Compose's SnapshotThreadLocal, a value per thread (merged class; kind 23).
package unnamed;

public final class ValueHolder {
    public final byte kind;
    private final ThreadLocal<Object> value = new ThreadLocal<>();

    public ValueHolder(byte kind) {
        this.kind = kind;
    }

    public Object get() {
        return value.get();
    }

    public void set(Object newValue) {
        value.set(newValue);
    }
}
