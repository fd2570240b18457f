/*
 * Wraps a ResumeTarget with its own TaskContext: emitted values go straight to the delegate,
 * getContext returns the stored context and not the delegate's, and asSource exposes the delegate
 * only when it is itself a StackFrameSource.
 */
package unnamed;

public final class ForwardingSubscriber implements ResumeTarget, StackFrameSource {
    public final ResumeTarget delegate;
    public final TaskContext context;

    public ForwardingSubscriber(ResumeTarget delegate, TaskContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final StackFrameSource asSource() {
        ResumeTarget delegate = this.delegate;
        if (delegate instanceof StackFrameSource) {
            return (StackFrameSource) delegate;
        }
        return null;
    }

    @Override
    public final void emit(Object object) {
        this.delegate.emit(object);
    }

    @Override
    public final TaskContext getContext() {
        return this.context;
    }
}
