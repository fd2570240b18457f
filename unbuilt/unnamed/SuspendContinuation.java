/*
 * Continuation that stores the resumed result and re-enters the parent task's run method, passing
 * itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public int label;
    public final SuspendTask parent;
    public Object result;

    public SuspendContinuation(SuspendTask task, ContinuationBase completion) {
        super(completion);
        this.parent = task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the low bits, so label holds both the saved state and a flag
        // that run can test.
        this.label |= Integer.MIN_VALUE;
        return this.parent.run(this);
    }
}
