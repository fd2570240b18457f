// Stand-in: CameraX camera2-pipe's thread set (CameraSetupTask kind 2): the camera dispatcher and the defaults mask it was made with.
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public final class Dispatch {
    public final CoroutineDispatcher executor;
    public final int defaults;

    public Dispatch(CoroutineDispatcher executor, int defaults) {
        this.executor = executor;
        this.defaults = defaults;
    }
}
