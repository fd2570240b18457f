// Stand-in: CameraX camera2-pipe's camera watchdog type (CameraSetupTask kind 1); no members are used.
package unnamed;

public final class Watchdog {
}
