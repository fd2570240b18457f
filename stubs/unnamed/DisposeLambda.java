// Stand-in: the merged Compose DisposableEffect body of a pointer-input modifier: on dispose the pressed interaction is cleared.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DisposeLambda implements Function1 {
    public final MutableState current;
    public final Object key;

    public DisposeLambda(MutableState current, Object key) {
        this.current = current;
        this.key = key;
    }

    /** Runs the effect; the result, once forgotten, clears the current interaction. */
    @Override
    public Object invoke(Object scope) {
        return (RememberObserver) () -> current.setValue(null);
    }
}
