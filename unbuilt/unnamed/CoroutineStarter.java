/*
 * Three-argument suspend lambda that runs the slider host's onValueChangeFinished callback. invoke
 * ignores the scope and velocity arguments. It builds a new instance bound to the given
 * continuation and runs that instance's body right away, returning Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class CoroutineStarter extends SuspendBody implements Function3 {
    public final SliderController host;

    public CoroutineStarter(SliderController sliderController, ResumeHandle resumeHandle) {
        super(3, resumeHandle);
        this.host = sliderController;
    }

    @Override
    public final Object invoke(Object scope, Object velocity, Object continuation) {
        ResumeHandle resumeHandle = (ResumeHandle) continuation;
        CoroutineStarter coroutineStarter = new CoroutineStarter(this.host, resumeHandle);
        Unit unitResult = Unit.INSTANCE;
        coroutineStarter.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here before the callback runs, so the callback runs only on
        // success.
        ResultKt.throwOnFailure(result);
        this.host.onValueChangeFinished.run();
        return Unit.INSTANCE;
    }
}
