// Stand-in: the CameraX camera2-pipe subscriber type that StateHost.start takes (CameraSetupTask kind 0); no members are used.
package unnamed;

public final class Subscriber {
}
