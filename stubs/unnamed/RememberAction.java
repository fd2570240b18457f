// Stand-in: a merged Compose lambda that stores what it is given in a state (kind 4: the laid-out view).
package unnamed;

import kotlin.jvm.functions.Function1;

public final class RememberAction implements Function1 {
    public final MutableState target;
    public final byte kind;

    public RememberAction(MutableState target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        target.setValue(value);
        return kotlin.Unit.INSTANCE;
    }
}
