package unnamed;

/** A gaze ray in image pixels: from an eye centre to where the gaze points. */
public final class Ray {
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;

    public Ray(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }
}
