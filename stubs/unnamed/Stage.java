// Stand-in: a stage FaceOverlayTask kind 0 (a library lambda the app never builds) begins.
package unnamed;

public interface Stage {
    void begin(Target target, Options options, Callback callback, Point end);
}
