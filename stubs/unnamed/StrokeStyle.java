// Stand-in: Compose's PathEffect, holding an android.graphics.PathEffect (e.g. dashes).
package unnamed;

import android.graphics.PathEffect;

public final class StrokeStyle {
    public final PathEffect effect;

    public StrokeStyle(PathEffect effect) {
        this.effect = effect;
    }
}
