package unnamed;

/** One face of a frame with its verdict and, when the landmark pass ran, its alignment. */
public final class ClassifiedFace {
    public final BoundingBox box;
    public final FaceVerdict verdict;
    public final FaceAlignmentResult alignment;

    public ClassifiedFace(BoundingBox box, FaceVerdict verdict, FaceAlignmentResult alignment) {
        this.box = box;
        this.verdict = verdict;
        this.alignment = alignment;
    }
}
