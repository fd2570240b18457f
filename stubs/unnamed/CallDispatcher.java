package unnamed;

import okhttp3.Dispatcher;

/** Stand-in: OkHttp's call dispatcher; the queued call hands on to okhttp3, which runs it on this dispatcher. */
public final class CallDispatcher {
    public final Dispatcher dispatcher;

    public CallDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Starts the call; OkHttp runs its exchange on the client's dispatcher threads. */
    public static void enqueueAsync(CallDispatcher dispatcher, QueuedCall call, Object reserved1, Object reserved2, int mask) {
        call.run();
    }
}
