// Stand-in: CameraX camera2-pipe's pipe creator as CameraSetupTask kind 2 reads it: the (config source, camera selector) pair.
package unnamed;

public final class CameraPipeBuilder {
    public final CachedFrame pair;

    public CameraPipeBuilder(CachedFrame pair) {
        this.pair = pair;
    }
}
