// Stand-in: androidx.lifecycle lifecycleScope; hands on to kotlinx-coroutines for the scope itself.
package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class LifecycleScopes {
    private LifecycleScopes() {
    }

    /**
     * The owner's scope: one per lifecycle, on the main dispatcher, with a supervisor job that is
     * cancelled when the lifecycle is destroyed (at once if it already is).
     */
    public static CoroutineScope scopeOf(LifecycleOwner owner) {
        LifecycleRegistry lifecycle = owner.getLifecycle();
        synchronized (lifecycle) {
            if (lifecycle.scope == null) {
                CompletableJob job = SupervisorKt.SupervisorJob(null);
                lifecycle.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain().getImmediate()));
                if (lifecycle.getCurrentState() == LifecycleRegistry.State.DESTROYED) {
                    job.cancel(null);
                } else {
                    lifecycle.addObserver(event -> {
                        if (event == LifecycleEvent.ON_DESTROY) {
                            job.cancel(null);
                        }
                    });
                }
            }
            return lifecycle.scope;
        }
    }
}
