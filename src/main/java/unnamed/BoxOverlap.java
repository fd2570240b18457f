package unnamed;

/** Overlap of two face boxes. */
public final class BoxOverlap {
    private BoxOverlap() {
    }

    /** Intersection over union, from 0 (apart) to 1 (the same box); 0 when the union is empty. */
    public static float overlap(BoundingBox a, BoundingBox b) {
        int width = Math.min(a.right, b.right) - Math.max(a.left, b.left);
        int height = Math.min(a.bottom, b.bottom) - Math.max(a.top, b.top);
        if (width <= 0 || height <= 0) {
            return 0.0F;
        }
        float intersection = (float) width * height;
        float union = (float) a.area() + b.area() - intersection;
        return union <= 0.0F ? 0.0F : intersection / union;
    }
}
