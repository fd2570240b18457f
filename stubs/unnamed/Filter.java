// Stand-in: the value filter FaceOverlayTask kind 2 (a library lambda the app never builds) applies.
package unnamed;

public interface Filter {
    float apply(float value);
}
