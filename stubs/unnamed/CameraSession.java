// Stand-in: CameraX ProcessCameraProvider, the process's one camera provider (see CameraProvider).
package unnamed;

public final class CameraSession {
    public static final CameraSession DEFAULT = new CameraSession();

    public final CameraProvider provider = new CameraProvider();

    private CameraSession() {
    }
}
