package unnamed;

import okio.ByteString;

/** Stand-in: okio's ByteString companion object, read by the code before it makes byte strings. */
public final class ByteStringFactory {
    public static final ByteStringFactory INSTANCE = new ByteStringFactory();

    public final ByteString.Companion companion = ByteString.Companion;

    private ByteStringFactory() {
    }
}
