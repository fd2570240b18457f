package unnamed;

import okio.ByteString;

/** Stand-in: okio's ByteString factory methods under the name the code calls; hands on to okio.ByteString. */
public final class EmptyMarker {
    private EmptyMarker() {
    }

    public static ByteString ofBytes(byte[] bytes) {
        return ByteString.of(bytes);
    }

    public static ByteString ofUtf8(String text) {
        return ByteString.encodeUtf8(text);
    }
}
