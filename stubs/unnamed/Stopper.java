// Stand-in: the stop test FaceOverlayTask kind 3 (a library lambda the app never builds) calls with a value.
package unnamed;

public interface Stopper extends ValueProvider {
}
