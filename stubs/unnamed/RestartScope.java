// Stand-in: Compose's RecomposeScope, the scope of a restartable composable and the unit that state reads invalidate.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class RestartScope {
    /** Calls the composable again with (composer, flags); set by the composable after endRestartGroup. */
    public Function2 block;
    final Composition composition;
    /** False once the scope's group has left the composition: its reads no longer recompose anything. */
    volatile boolean valid = true;

    RestartScope(Composition composition) {
        this.composition = composition;
    }

    /** Marks the scope as needing a new pass: its screen recomposes on the main looper. */
    public void invalidate() {
        if (valid) {
            composition.invalidate();
        }
    }
}
