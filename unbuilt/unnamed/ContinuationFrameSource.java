/*
 * Reads a header block that spans several HTTP/2 frames as one byte stream. It returns bytes from
 * the current frame until length reaches zero. It then skips the padding and stops at the
 * END_HEADERS flag. Otherwise it reads the next frame header, which must be of type CONTINUATION
 * (9) on the same stream. The length, flags, padding and streamId fields carry this state from one
 * read call to the next.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.internal.Util;

public final class ContinuationFrameSource implements ByteSource {
    public final BufferedByteSource source;
    public int flags;
    public int length;
    public int padding;
    public int streamId;

    public ContinuationFrameSource(BufferedByteSource source) {
        this.source = source;
    }

    @Override
    public final TimeoutPolicy timeout() {
        return this.source.upstream.timeout();
    }

    @Override
    public final void close() {
    }

    @Override
    public final long read(long byteCount, ByteStore sink) {
        try {
            while (true) {
                int remaining = this.length;
                BufferedByteSource source = this.source;
                // Reads at most byteCount bytes, or what remains of the current frame if that is
                // smaller.
                if (remaining != 0) {
                    long read = source.read(Math.min(byteCount, remaining), sink);
                    if (read == -1) {
                        // -1 means the upstream source has ended.
                        return -1L;
                    }
                    // The cast cannot overflow, because read is at most remaining, which is an
                    // int.
                    this.length -= (int) read;
                    return read;
                }
                // Padding is skipped only after the frame's data is used up, and then reset so it
                // is not skipped twice.
                source.skip(this.padding);
                this.padding = 0;
                // Flag bit 4 is END_HEADERS, so the block ends here and the stream reports end of
                // input.
                if ((this.flags & 4) != 0) {
                    return -1L;
                }
                // The old id is saved before the header read replaces it, so the two can be
                // compared.
                int previousStreamId = this.streamId;
                // The frame length is a 24-bit field.
                int newLength = this.length = Util.readMedium(source);
                // Masking with 255 reads the type and flags as unsigned values.
                int type = source.readByte() & 255;
                this.flags = source.readByte() & 255;
                Logger logger = FrameReader.logger;
                if (logger.isLoggable(Level.FINE)) {
                    // this.streamId here is still the previous frame's id, because the new id is
                    // read only after logging.
                    logger.fine(FrameLogger.formatHeader(true, this.streamId, newLength, type, this.flags));
                }
                // Clears the reserved top bit of the stream id.
                int newStreamId = source.readInt() & Integer.MAX_VALUE;
                this.streamId = newStreamId;
                if (type != 9) {
                    throw new IOException(type + " != TYPE_CONTINUATION");
                }
                if (newStreamId != previousStreamId) {
                    ProtocolErrors.raise("TYPE_CONTINUATION streamId changed");
                    return 0L;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows IOException and other checked exceptions unchanged, although read declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast never fails at run time; the RuntimeException return type lets callers
        // write throw sneakyThrow(...) so the compiler sees that the path ends.
        throw (T) thrown;
    }
}
