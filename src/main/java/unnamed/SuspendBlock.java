package unnamed;

import io.github.galtetor.rwr.detection.WatcherService;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Suspend lambdas, launched as coroutines (invoke(scope, continuation)); kind picks the body.
 * Kind 19 is WatcherService's lifecycle-scoped collector: whenever the number of open debug
 * screens changes, the settings (with their "debug" flag) go to the server's stream again, so the
 * server starts or stops sending results for the debug screen. Kind 5 is the debug screen's clock.
 */
public final class SuspendBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object owner;
    public final Object arg;
    public final byte kind;
    public int label;

    public SuspendBlock(Object owner, Continuation completion, byte kind) {
        this(owner, null, completion, kind);
    }

    public SuspendBlock(Object owner, Object arg, Continuation completion, byte kind) {
        super(2, completion);
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new SuspendBlock(owner, arg, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SuspendBlock) (Object) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        switch (kind) {
            case 19: {
                WatcherService service = (WatcherService) owner;
                switch (label) {
                    case 0: {
                        ResultKt.throwOnFailure(result);
                        label = 1;
                        FlowCollector<Object> collector = new FlowCollector<Object>() {
                            @Override
                            public Object emit(Object viewers, Continuation<? super Unit> continuation) {
                                EventStreamClient stream = service.serverClient;
                                if (stream != null) {
                                    stream.sendSettings(service.buildSettingsJson());
                                }
                                return Unit.INSTANCE;
                            }
                        };
                        Object collected = DebugMonitor.viewerCount.collect(collector, this);
                        if (collected == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                            return collected;
                        }
                        break;
                    }
                    case 1:
                        ResultKt.throwOnFailure(result);
                        break;
                    default:
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                }
                // A state flow's collect never returns normally.
                throw new KotlinNothingValueException();
            }
            case 5: {
                // The debug screen's clock (owner, a MutableLongState): set to the current time
                // once a second until the screen leaves the composition.
                MutableLongState now = (MutableLongState) owner;
                switch (label) {
                    case 0:
                    case 1:
                        ResultKt.throwOnFailure(result);
                        break;
                    default:
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                }
                while (true) {
                    now.setLongValue(System.currentTimeMillis());
                    label = 1;
                    if (DelayKt.delay(1000L, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    }
                }
            }
            case 28: {
                // The server settings screen's request (arg, a Function0) runs on the IO
                // dispatcher; back on the main thread its answer fills the form, or its message
                // shows. Either way the screen stops loading.
                io.github.galtetor.rwr.ui.ServerSettingsActivity activity = (io.github.galtetor.rwr.ui.ServerSettingsActivity) owner;
                Object answer;
                try {
                    switch (label) {
                        case 0:
                            ResultKt.throwOnFailure(result);
                            label = 1;
                            answer = kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new SuspendBlock(arg, null, (byte) 29), this);
                            if (answer == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                                return answer;
                            }
                            break;
                        case 1:
                            ResultKt.throwOnFailure(result);
                            answer = result;
                            break;
                        default:
                            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                } catch (java.util.concurrent.CancellationException e) {
                    activity.loading.setValue(Boolean.FALSE);
                    throw e;
                } catch (Exception e) {
                    activity.errorMessage.setValue(e.getMessage() != null ? e.getMessage() : e.toString());
                    activity.loading.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
                activity.errorMessage.setValue(null);
                activity.applySettings((org.json.JSONObject) answer);
                activity.loading.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 29:
                // The blocking part of kind 28: the request itself (owner), on the IO dispatcher.
                ResultKt.throwOnFailure(result);
                return ((Function0) owner).invoke();
            default:
                throw new IllegalStateException("no suspend block of kind " + kind);
        }
    }
}
