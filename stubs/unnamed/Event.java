// Stand-in: an opaque value a library lambda in FaceOverlayTask (kinds 0, 2, 3; never built by the app) passes on.
package unnamed;

public final class Event {
}
