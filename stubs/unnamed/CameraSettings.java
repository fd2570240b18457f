// Stand-in: CameraX camera2-pipe's camera configuration as CameraSetupTask kinds 1 and 2 read it: the camera executor.
package unnamed;

import java.util.concurrent.Executor;

public final class CameraSettings {
    public final Executor executor;

    public CameraSettings(Executor executor) {
        this.executor = executor;
    }
}
