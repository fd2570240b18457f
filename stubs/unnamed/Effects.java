// Stand-in: Compose's effects: LaunchedEffect, DisposableEffect and rememberCoroutineScope.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class Effects {
    private static final int LAUNCHED_EFFECT_KEY = -1371820930;
    private static final int DISPOSABLE_EFFECT_KEY = -1239538271;

    private Effects() {
    }

    /**
     * Runs block (a suspend (CoroutineScope) -> Unit function) on the screen's main-thread scope;
     * when key changes it is cancelled and started again; it is cancelled when this place leaves
     * the composition.
     */
    public static void launchedEffect(Function2 block, UiComposer composer, Object key) {
        composer.keyedEffect(LAUNCHED_EFFECT_KEY, key, () -> new Effect(block, composer.composition));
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
        composer.keyedEffect(DISPOSABLE_EFFECT_KEY, key, () -> new Disposer(effect.invoke(null)));
    }

    /** A running effect; forgetting it cancels it. */
    static final class Effect implements RememberObserver {
        private final Job job;

        Effect(Function2 block, Composition composition) {
            this.job = BuildersKt.launch(composition.scope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        }

        @Override
        public void onForgotten() {
            job.cancel(null);
        }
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
