package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.WebSocketProtocol;
import okio.ByteString;

/** Stand-in: OkHttp's WebSocket; hands on to the okhttp3.WebSocket that QueuedCall opens. */
// Events go to listener with this object as their okhttp3.WebSocket.
public final class WebSocketImpl implements WebSocket {
    public static final List PROTOCOLS = Collections.singletonList(Protocol.HTTP_1_1);

    public final Object taskRunner;
    public final HttpRequest request;
    public final WebSocketListener listener;
    public final long pingIntervalMillis;
    public final long minDeflateSize;
    public final long closeTimeoutMillis;
    /** Sec-WebSocket-Key: 16 random bytes in base64. */
    public final String key;
    /** The upgrade call, set by the caller before it is enqueued. */
    public HttpCall call;
    /**
     * Bytes queued and not yet written, as last seen: refreshed on every send and every message
     * received; read under this object's lock.
     */
    public long queueSize;
    public volatile WebSocket socket;
    public volatile boolean failed;

    public WebSocketImpl(Object taskRunner, HttpRequest request, WebSocketListener listener, Random random,
            long pingIntervalMillis, long minDeflateSize, long closeTimeoutMillis) {
        this.taskRunner = taskRunner;
        this.request = request;
        this.listener = listener;
        this.pingIntervalMillis = pingIntervalMillis;
        this.minDeflateSize = minDeflateSize;
        this.closeTimeoutMillis = closeTimeoutMillis;
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        this.key = ByteString.of(nonce).base64();
    }

    /** Fails the socket before or during the handshake: the listener gets onFailure once. */
    public static void fail(WebSocketImpl webSocket, Exception e, Response response, int mask) {
        if (webSocket.failed) {
            return;
        }
        webSocket.failed = true;
        WebSocket socket = webSocket.socket;
        if (socket != null) {
            socket.cancel();
        }
        webSocket.listener.onFailure(webSocket, e, response);
    }

    public void attach(WebSocket socket) {
        if (this.socket == null) {
            this.socket = socket;
        }
        refreshQueueSize();
    }

    public void refreshQueueSize() {
        WebSocket socket = this.socket;
        if (socket != null) {
            synchronized (this) {
                queueSize = socket.queueSize();
            }
        }
    }

    /** Opcode 1 sends a text frame, 2 a binary frame; false when the socket is closing or gone. */
    public boolean send(int opcode, ByteString data) {
        WebSocket socket = this.socket;
        if (socket == null) {
            return false;
        }
        boolean sent = opcode == WebSocketProtocol.OPCODE_TEXT ? socket.send(data.utf8()) : socket.send(data);
        refreshQueueSize();
        return sent;
    }

    @Override
    public boolean send(String text) {
        return send(WebSocketProtocol.OPCODE_TEXT, ByteString.encodeUtf8(text));
    }

    @Override
    public boolean send(ByteString bytes) {
        return send(WebSocketProtocol.OPCODE_BINARY, bytes);
    }

    @Override
    public Request request() {
        return request.request;
    }

    @Override
    public synchronized long queueSize() {
        refreshQueueSize();
        return queueSize;
    }

    @Override
    public boolean close(int code, String reason) {
        WebSocket socket = this.socket;
        return socket != null && socket.close(code, reason);
    }

    @Override
    public void cancel() {
        WebSocket socket = this.socket;
        if (socket != null) {
            socket.cancel();
        }
    }
}
