// Stand-in: the last value an animation watcher in RadarOverlayTask (kinds 2, 3; never built by the app) keeps.
package unnamed;

public final class Smoother {
    public float lastValue;
}
