// Stand-in: Compose's Path, holding an android.graphics.Path to draw in a DrawScope.
package unnamed;

public final class Path {
    public final android.graphics.Path androidPath;

    public Path(android.graphics.Path androidPath) {
        this.androidPath = androidPath;
    }
}
