// Stand-in: CameraX camera2-pipe's camera coroutine scope type (CameraSetupTask kind 1); no members are used.
package unnamed;

public final class CameraScope {
}
