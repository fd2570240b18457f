// Stand-in: the last value an animation watcher in FaceOverlayTask (kinds 2, 3; never built by the app) keeps.
package unnamed;

public final class Smoother {
    public float lastValue;
}
