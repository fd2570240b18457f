package unnamed;

/** Kind 6: runs a Function0 (WatcherService.postToMainExecutor hands it to the main executor). */
public final class CallbackRunnable implements Runnable {
    public final ItemRecord callback;
    public final byte kind;

    public CallbackRunnable(ItemRecord callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.invoke();
    }
}
