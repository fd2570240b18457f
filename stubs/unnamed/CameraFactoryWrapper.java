// Stand-in: CameraX's camera factory wrapped around the camera2-pipe adapter (CameraSetupTask kind 1).
package unnamed;

public final class CameraFactoryWrapper {
    public final CameraAdapter adapter;

    public CameraFactoryWrapper(CameraAdapter adapter) {
        this.adapter = adapter;
    }
}
