/*
 * Wraps a CallbackOwner as a no-argument Kotlin function, so invoking it runs the owner's
 * dispatch() and yields Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackTask implements Function0 {

    public final byte kind;
    /**
     * The owner is fixed at construction, so each invoke() calls dispatch() on the same object.
     */
    public final CallbackOwner owner;

    public CallbackTask(CallbackOwner callbackOwner, byte kind) {
        this.kind = kind;
        this.owner = callbackOwner;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        // Function0 must return an Object, so Unit.INSTANCE stands for no result.
        Unit result = Unit.INSTANCE;
        CallbackOwner owner = this.owner;
        // Every kind calls dispatch() and returns Unit, so the byte value changes nothing.
        switch (kind) {
            case 0:
                owner.dispatch();
                return result;
            default:
                owner.dispatch();
                return result;
        }
    }
}
