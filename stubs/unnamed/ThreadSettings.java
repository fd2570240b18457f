// Stand-in: CameraX camera2-pipe's thread configuration type (CameraSetupTask kind 2); no members are used.
package unnamed;

public final class ThreadSettings {
}
