// Stand-in: Compose's rememberCoroutineScope and DisposableEffect.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class ComposeUtils {
    private static final int EFFECT_KEY = -1239538271;

    private ComposeUtils() {
    }

    /** A coroutine scope on the screen's main thread, cancelled once the caller forgets it. */
    public static CoroutineScope rememberScope(UiComposer composer) {
        return new ForgettableScope(composer.composition.scope());
    }

    /**
     * Runs effect when first composed and again when key changes; what it returned is told
     * (RememberObserver) when the key changes or the place leaves the composition.
     */
    public static void disposableEffect(Object key, Function1 effect, UiComposer composer) {
        composer.keyedEffect(EFFECT_KEY, key, () -> new Disposer(effect.invoke(null)));
    }

    static final class ForgettableScope implements CoroutineScope, RememberObserver {
        private final CoroutineContext context;

        ForgettableScope(CoroutineScope parent) {
            Job parentJob = (Job) parent.getCoroutineContext().get(Job.Key);
            this.context = parent.getCoroutineContext().plus(JobKt.Job(parentJob));
        }

        @Override
        public CoroutineContext getCoroutineContext() {
            return context;
        }

        @Override
        public void onForgotten() {
            JobKt.cancel(context, null);
        }
    }

    /** Holds an effect's result and passes the forgetting on to it. */
    static final class Disposer implements RememberObserver {
        private final Object result;

        Disposer(Object result) {
            this.result = result;
        }

        @Override
        public void onForgotten() {
            if (result instanceof RememberObserver) {
                ((RememberObserver) result).onForgotten();
            }
        }
    }
}
