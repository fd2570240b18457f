// Stand-in: Compose's PathEffect, holding an android.graphics.PathEffect (e.g. dashes).
package unnamed;

public final class PathEffect {
    public final android.graphics.PathEffect effect;

    public PathEffect(android.graphics.PathEffect effect) {
        this.effect = effect;
    }
}
