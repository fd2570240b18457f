package unnamed;

import kotlin.jvm.functions.Function0;

/** Kind 6: runs a Function0 (WatcherService.postToMainExecutor hands it to the main executor). */
public final class CallbackRunnable implements Runnable {
    public final Function0 callback;
    public final byte kind;

    public CallbackRunnable(Function0 callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.invoke();
    }
}
