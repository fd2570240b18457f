/*
 * Declares how callers drive and observe a cancellable task: starting it, cancelling it with a
 * cause, querying completion and cancellation, registering completion handlers that return
 * disposable handles, attaching and listing children, and awaiting its result through a
 * continuation.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

/**
 * Handle of a cancellable task that can be started, cancelled and observed.
 */
public interface TaskHandle extends CoroutineContextElement {

    DisposableHandle onCompletion(Function1 handler);

    boolean isCompleting();

    void cancelWith(CancellationException cause);

    boolean isCancelled();

    CancellationException getCancellationCause();

    DisposableHandle registerHandler(boolean onCancelling, boolean invokeImmediately,
                                     CompletionHandler handler);

    boolean start();

    ChildHandle subscribeTo(ChildNode child);

    ChildList getChildren();

    Object awaitResult(Continuation cont);
}
