package unnamed;

/** One buffered camera frame: its id, capture time in ms, JPEG bytes and rotation in degrees. */
public final class FrameSample {
    public final int key;
    public final long timestamp;
    public final byte[] imageBytes;
    public final int rotationDegrees;

    public FrameSample(int key, long timestamp, byte[] imageBytes, int rotationDegrees) {
        this.key = key;
        this.timestamp = timestamp;
        this.imageBytes = imageBytes;
        this.rotationDegrees = rotationDegrees;
    }
}
