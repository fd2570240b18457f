/*
 * Writes a body in HTTP/1.1 chunked transfer encoding through owner.connection.sink. On close it
 * ends the body with a zero-length chunk, flushes, detaches and clears its timeout, and sets
 * owner.state to 3.
 */
package unnamed;

public final class ChunkedSink implements Sink {
    public final ExchangeCodec owner;

    public final ForwardingTimeout timeout;

    public boolean closed;

    @Override
    public final void write(long byteCount, Buffer buffer) {
        if (closed) {
            ThrowHelper.throwIllegalState("closed");
        } else if (byteCount != 0L) {
            RealBufferedSink sink = (RealBufferedSink) owner.connection.sink;
            if (!sink.closed) {
                sink.buffer.writeHexLong(byteCount);
                // writeHexLong writes straight into the sink's buffer, bypassing its emit step, so
                // complete segments are pushed out explicitly here.
                sink.emitCompleteSegments();
                sink.writeUtf8("\r\n");
                sink.write(byteCount, buffer);
                sink.writeUtf8("\r\n");
            } else {
                ThrowHelper.throwIllegalState("closed");
            }
        }
    }

    @Override
    public final Timeout getTimeout() {
        return timeout;
    }

    @Override
    public final synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        ((RealBufferedSink) owner.connection.sink).writeUtf8("0\r\n\r\n");
        ((RealBufferedSink) owner.connection.sink).flush();
        ForwardingTimeout forwardingTimeout = timeout;
        Timeout oldDelegate = forwardingTimeout.delegate;

        forwardingTimeout.delegate = Timeout.NONE;
        oldDelegate.clearDeadline();
        oldDelegate.clearTimeout();

        owner.state = 3;
    }

    @Override
    public final synchronized void flush() {
        if (closed) {
            return;
        }
        ((RealBufferedSink) owner.connection.sink).flush();
    }

    public ChunkedSink(ExchangeCodec exchangeCodec) {
        this.owner = exchangeCodec;
        this.timeout = new ForwardingTimeout(((RealBufferedSink) exchangeCodec.connection.sink).sink.getTimeout());
    }
}
