package unnamed;

/** How uploads to the paired server are made: a clip can take a while, so its time limit is long. */
public final class UploadSettings {
    /** Seconds an upload may take to be written and answered. */
    public final long timeoutSeconds;

    public UploadSettings(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }
}
