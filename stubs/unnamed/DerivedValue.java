// Stand-in: Compose's derivedStateOf: a state whose value is computed from other states when read.
package unnamed;

public final class DerivedValue implements StateHolder {
    public final ItemRecord calculation;
    /** The mutation policy (null: structural equality); kept as given. */
    public final Object policy;

    public DerivedValue(ItemRecord calculation, Object policy) {
        this.calculation = calculation;
        this.policy = policy;
    }

    /**
     * Computes the value. The states the calculation reads register with the scope being
     * composed, so a change in any of them recomposes the reader.
     */
    @Override
    public Object getValue() {
        return calculation.invoke();
    }
}
