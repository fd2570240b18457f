// Stand-in: Compose's LaunchedEffect and Modifier.padding(horizontal, vertical).
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class Modifiers {
    private static final int EFFECT_KEY = -1371820930;

    private Modifiers() {
    }

    /**
     * Runs block (a suspend (CoroutineScope) -> Unit function) on the screen's main-thread scope;
     * when key changes it is cancelled and started again; it is cancelled when this place leaves
     * the composition.
     */
    public static void launchedEffect(Function2 block, UiComposer composer, Object key) {
        composer.keyedEffect(EFFECT_KEY, key, () -> new Effect(block, composer.composition));
    }

    public static ModifierChain paddingSymmetric(ModifierChain modifier, float horizontal, float vertical) {
        return new ModifierChain.Padding(modifier, horizontal, vertical, horizontal, vertical);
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
}
