// Stand-in: CameraX camera2-pipe's pipe creator as CameraSetupTask kind 2 reads it: the (config source, camera selector) pair.
package unnamed;

import kotlin.Pair;

public final class CameraPipeBuilder {
    public final Pair pair;

    public CameraPipeBuilder(Pair pair) {
        this.pair = pair;
    }
}
