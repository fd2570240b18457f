// Stand-in: CameraX camera2-pipe's camera config source type (CameraSetupTask kind 2); no members are used.
package unnamed;

public final class ConfigSource {
}
