// Stand-in: CameraX camera2-pipe's app component as CameraSetupTask kind 1 reads it: the lazy pipe, the camera scope and the watchdog.
package unnamed;

import kotlin.Lazy;

public final class CameraComponents {
    public final Object cameraPipe;
    public final Object cameraScope;
    public final Object watchdog;

    public CameraComponents(Lazy cameraPipe, CameraScope cameraScope, Watchdog watchdog) {
        this.cameraPipe = cameraPipe;
        this.cameraScope = cameraScope;
        this.watchdog = watchdog;
    }
}
