package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in: OkHttp's call (the WebSocket upgrade call); QueuedCall hands it on to okhttp3. */
public final class HttpCall {
    public final HttpClientImpl client;
    public final HttpRequest request;
    public final boolean forWebSocket;
    public final AtomicBoolean executed = new AtomicBoolean();
    /** Where the call was started, for leak reports; set by the caller. */
    public Object callStackTrace;

    public HttpCall(HttpClientImpl client, HttpRequest request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
        this.forWebSocket = forWebSocket;
    }
}
