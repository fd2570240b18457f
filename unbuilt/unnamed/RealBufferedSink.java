/*
 * Buffers writes in memory in front of a downstream Sink. Each write method appends to buffer and
 * then calls emitCompleteSegments, which forwards all bytes except those in a still-filling tail
 * segment. flush forwards everything and flushes downstream, and close forwards the rest and
 * closes downstream. Once closed, write, flush and emitCompleteSegments call
 * ThrowHelper.throwIllegalState instead of touching the buffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {
    public final Sink sink;

    /**
     * Holds bytes not yet passed downstream; it is created with the sink and never replaced.
     */
    public final Buffer buffer;

    public boolean closed;

    @Override
    public final void write(long byteCount, Buffer source) {
        if (!closed) {
            buffer.write(byteCount, source);
            emitCompleteSegments();
        } else {
            ThrowHelper.throwIllegalState("closed");
        }
    }

    @Override
    public final Timeout getTimeout() {
        return sink.getTimeout();
    }

    @Override
    public final void close() {
        Sink sink = this.sink;
        // A second close returns at once, so the downstream sink is closed only once.
        if (closed) {
            return;
        }
        // Downstream is closed even if writing the remainder fails. The first failure wins, so a
        // close failure is reported only when the write succeeded, and closed is set before
        // anything is rethrown.
        Throwable thrown = null;
        try {
            Buffer buffer = this.buffer;
            long bufferSize = buffer.size;
            if (bufferSize > 0) {
                sink.write(bufferSize, buffer);
            }
        } catch (Throwable writeFailure) {
            thrown = writeFailure;
        }

        try {
            sink.close();
        } catch (Throwable closeFailure) {
            if (thrown == null) {
                thrown = closeFailure;
            }
        }
        closed = true;

        if (thrown != null) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() {
        if (!closed) {
            Buffer buffer = this.buffer;
            long bufferSize = buffer.size;
            // Unlike emitCompleteSegments, flush also sends a partially filled tail segment.
            if (bufferSize > 0) {
                sink.write(bufferSize, buffer);
            }
            sink.flush();
        } else {
            ThrowHelper.throwIllegalState("closed");
        }
    }

    @Override
    public final boolean isOpen() {
        return !closed;
    }

    @Override
    public final String toString() {
        return "buffer(" + sink + ")";
    }

    @Override
    public final BufferedSink writeUtf8(String string) {
        if (!closed) {
            buffer.writeUtf8(string);
            emitCompleteSegments();
            return this;
        } else {
            ThrowHelper.throwIllegalState("closed");
        }

        return null;
    }

    @Override
    public final BufferedSink write(byte[] source) {
        if (!closed) {
            buffer.write(source.length, source);
            emitCompleteSegments();
            return this;
        } else {
            ThrowHelper.throwIllegalState("closed");
        }

        return null;
    }

    @Override
    public final int write(ByteBuffer source) {
        if (!closed) {
            // Returns the byte count the buffer reports taking from source.
            int result = buffer.write(source);
            emitCompleteSegments();
            return result;
        } else {
            ThrowHelper.throwIllegalState("closed");
        }

        return 0;
    }

    @Override
    public final BufferedSink writeByteString(ByteString byteString) {
        if (!closed) {
            buffer.write(byteString);
            emitCompleteSegments();
            return this;
        } else {
            ThrowHelper.throwIllegalState("closed");
        }

        return null;
    }

    public final BufferedSink writeShort(int s) {
        if (!closed) {
            buffer.writeShort(s);
            emitCompleteSegments();
            return this;
        }
        ThrowHelper.throwIllegalState("closed");
        return null;
    }

    public final BufferedSink emitCompleteSegments() {
        if (!closed) {
            Buffer buffer = this.buffer;
            long bufferSize = buffer.size;

            // With 10000 bytes in a full 8192-byte head and a tail at pos 0 and limit 1808, 8192
            // bytes are sent and 1808 kept. A lone partial owned segment sends nothing, and a tail
            // that is full or not owned is sent whole.
            long completeSegByteCount = bufferSize;
            if (bufferSize != 0L) {
                Segment head = buffer.head;
                Segment tail = head.prev;
                // 書き込み途中の末尾セグメント分は送らずに残す
                if (tail.limit < 8192 && tail.owner) {
                    completeSegByteCount = bufferSize - (tail.limit - tail.pos);
                }
            }
            if (completeSegByteCount > 0L) {
                sink.write(completeSegByteCount, buffer);
            }
            return this;
        }
        ThrowHelper.throwIllegalState("closed");
        return null;
    }

    public final BufferedSink writeInt(int i) {
        if (!closed) {
            buffer.writeInt(i);
            emitCompleteSegments();
            return this;
        }
        ThrowHelper.throwIllegalState("closed");
        return null;
    }

    /**
     * Rethrows the captured failure as it is, checked or not, without wrapping it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public RealBufferedSink(Sink sink) {
        this.sink = sink;
        // Each instance gets its own empty buffer, so nothing is forwarded until a write or flush.
        this.buffer = new Buffer();
    }
}
