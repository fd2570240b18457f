package unnamed;

/** Kind 23: the stream client's reconnect, posted after the backoff delay. */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public TaskRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((EventStreamClient) target).connect();
    }
}
