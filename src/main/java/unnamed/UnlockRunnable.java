package unnamed;

/** Kind 1: after the user unlocks the device, the tile's launch goes ahead. */
public final class UnlockRunnable implements Runnable {
    public final LaunchHelper launcher;
    public final byte kind;

    public UnlockRunnable(LaunchHelper launcher, byte kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public final void run() {
        launcher.start();
    }
}
