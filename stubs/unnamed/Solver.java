// Stand-in: the step solver FaceOverlayTask kind 3 (a library lambda the app never builds) asks.
package unnamed;

public interface Solver {
    float resolve(Limits limits, float delta);
}
