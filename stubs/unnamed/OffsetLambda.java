// Stand-in: a merged Compose lambda (kind 0) that reads an animation's current value.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class OffsetLambda implements Function0 {
    public final AnimState state;
    public final byte kind;

    public OffsetLambda(AnimState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return state.getValue();
    }
}
