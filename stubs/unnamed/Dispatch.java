// Stand-in: CameraX camera2-pipe's thread set (CameraSetupTask kind 2): the camera dispatcher and the defaults mask it was made with.
package unnamed;

public final class Dispatch {
    public final ExecutorAdapter executor;
    public final int defaults;

    public Dispatch(ExecutorAdapter executor, int defaults) {
        this.executor = executor;
        this.defaults = defaults;
    }
}
