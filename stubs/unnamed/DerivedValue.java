// Stand-in: Compose's derivedStateOf: a state whose value is computed from other states when read.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DerivedValue implements StateHolder {
    public final Function0 calculation;
    /** The mutation policy (null: structural equality); kept as given. */
    public final Object policy;

    public DerivedValue(Function0 calculation, Object policy) {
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
