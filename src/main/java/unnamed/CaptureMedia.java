package unnamed;

/** What an alert saves: a photo or a short clip. */
public enum CaptureMedia {
    PHOTO,
    VIDEO
}
