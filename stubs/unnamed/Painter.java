// Stand-in: Compose's Path, holding an android.graphics.Path to draw in a DrawScope.
package unnamed;

import android.graphics.Path;

public final class Painter {
    public final Path path;

    public Painter(Path path) {
        this.path = path;
    }
}
