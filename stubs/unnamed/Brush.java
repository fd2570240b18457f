// Stand-in: Compose's Brush, a shader to paint with.
package unnamed;

import android.graphics.Shader;

public final class Brush {
    public final Shader shader;

    public Brush(Shader shader) {
        this.shader = shader;
    }
}
