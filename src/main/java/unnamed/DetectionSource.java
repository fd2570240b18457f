package unnamed;

/** Where a frame's detection ran. */
public enum DetectionSource {
    PHONE,
    SERVER
}
