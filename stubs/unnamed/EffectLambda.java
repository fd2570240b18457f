// Stand-in: the merged Compose effect lambda (kind 19) that keeps an animator on a state's value; a suspend (scope) -> Unit block.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class EffectLambda implements Function2 {
    public final StateHolder source;
    public final Animator animator;
    public final byte kind;

    public EffectLambda(StateHolder source, Animator animator, Object continuation, byte kind) {
        this.source = source;
        this.animator = animator;
        this.kind = kind;
    }

    /** Runs the effect (scope, continuation): the animator follows the source from now on. */
    @Override
    public Object invoke(Object scope, Object continuation) {
        animator.state.follow(source);
        return kotlin.Unit.INSTANCE;
    }
}
