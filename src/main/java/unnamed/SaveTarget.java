package unnamed;

/** Where alerts go: the phone's gallery, Immich through the paired server, or both. */
public enum SaveTarget {
    GALLERY,
    IMMICH,
    BOTH
}
