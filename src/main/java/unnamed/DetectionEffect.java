package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The debug screen's effect keyed on the shown frame's timestamp: each new frame updates the
 * frame rate from the time since the one before (smoothed, so the figure does not jump from frame
 * to frame) and remembers this frame's time.
 */
public final class DetectionEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /** Weight of the newest interval in the smoothed rate. */
    private static final float SMOOTHING = 0.3F;

    public final StateHolder latest;
    public final MutableLongState lastFrameMs;
    public final FloatStateValue fps;

    public DetectionEffect(StateHolder latest, MutableLongState lastFrameMs, FloatStateValue fps, Continuation completion) {
        super(2, completion);
        this.latest = latest;
        this.lastFrameMs = lastFrameMs;
        this.fps = fps;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new DetectionEffect(latest, lastFrameMs, fps, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DetectionEffect) (Object) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        DetectionResult current = (DetectionResult) latest.getValue();
        if (current != null) {
            long previous = lastFrameMs.getLongValue();
            long interval = current.timestampMs - previous;
            if (previous > 0L && interval > 0L) {
                float rate = 1000.0F / interval;
                float shown = fps.getFloatValue();
                fps.setFloatValue(shown == 0.0F ? rate : shown + (rate - shown) * SMOOTHING);
            }
            lastFrameMs.setLongValue(current.timestampMs);
        }
        return Unit.INSTANCE;
    }
}
