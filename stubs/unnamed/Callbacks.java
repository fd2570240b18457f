// Stand-in: kotlinx.coroutines' callUndeliveredElement: hands an element that was never delivered to its handler; a failure goes to the context's exception handler.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public final class Callbacks {
    private Callbacks() {
    }

    public static void deliverUndelivered(Function1 handler, Object element, CoroutineContext context) {
        try {
            handler.invoke(element);
        } catch (Throwable failure) {
            CoroutineExceptionHandlerKt.handleCoroutineException(context, failure);
        }
    }
}
