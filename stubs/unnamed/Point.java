// Stand-in: a point FaceOverlayTask kind 0 (a library lambda the app never builds) passes on.
package unnamed;

public final class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
