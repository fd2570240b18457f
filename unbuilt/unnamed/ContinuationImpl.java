/*
 * Resumption object for a suspending step of StateMachine: label, result, first and second carry
 * state between calls, and invokeSuspend stores the result, sets label's sign bit and re-enters
 * owner.step with itself.
 */
package unnamed;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class ContinuationImpl extends ContinuationBase {
    public int label;

    public Object result;

    public ObjectRef first;

    public ObjectRef second;

    public final StateMachine owner;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = label | Integer.MIN_VALUE;
        return owner.step(this);
    }

    public ContinuationImpl(StateMachine stateMachine, ContinuationBase completion) {
        super(completion);
        this.owner = stateMachine;
    }
}
