// Stand-in: Compose's ComposableLambdaImpl, a composable lambda with its own restartable group.
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableBlock implements Function2, Function3 {
    public final int key;
    public final boolean tracked;
    /** The lambda called: a (composer, flags) or a (scope, composer, flags) function. */
    public Object block;

    public ComposableBlock(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    /** Later passes hand in a fresh lambda for the same place; the newest one is called. */
    void update(Object block) {
        this.block = block;
    }

    public Object call(UiComposer composer, int flags) {
        return invoke(composer, Integer.valueOf(flags));
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        UiComposer c = (UiComposer) composer;
        c.beginRestartGroup(key);
        Object result = ((Function2) block).invoke(c, flags);
        RestartScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.block = (again, ignored) -> invoke(again, Integer.valueOf(((Integer) flags).intValue() | 1));
        }
        return result;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object flags) {
        UiComposer c = (UiComposer) composer;
        c.beginRestartGroup(key);
        Object result = ((Function3) block).invoke(scope, c, flags);
        RestartScope restart = c.endRestartGroup();
        if (restart != null) {
            restart.block = (again, ignored) -> invoke(scope, again, Integer.valueOf(((Integer) flags).intValue() | 1));
        }
        return result;
    }
}
