package unnamed;

import io.github.galtetor.rwr.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound method references used as click handlers (Function0); the kind picks the method: 4 is
 * MainActivity::requestTile (the "Add quick settings tile" button).
 */
public final class MethodRefLambda extends FunctionReferenceImpl implements Function0 {
    public final byte kind;

    public MethodRefLambda(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 4:
                ((MainActivity) receiver).requestTile();
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("no method reference of kind " + kind);
        }
    }
}
