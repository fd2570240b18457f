package unnamed;

import kotlin.ResultKt;

public final class CoroutineStarter extends SuspendBody implements TriFunction {
    public final SliderController host;

    public CoroutineStarter(SliderController sliderController, ResumeHandle resumeHandle) {
        super(3, resumeHandle);
        this.host = sliderController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ((Number) obj2).floatValue();
        ResumeHandle resumeHandle = (ResumeHandle) obj3;
        // Each call builds a new instance, so every invocation runs with its own resume handle.
        CoroutineStarter coroutineStarter = new CoroutineStarter(this.host, resumeHandle);
        UnitResult unitResult = UnitResult.INSTANCE;
        coroutineStarter.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A failure result is rethrown first and skips this callback. Otherwise the finish
        // callback runs once per invocation.
        this.host.onValueChangeFinished.run();
        return UnitResult.INSTANCE;
    }
}
