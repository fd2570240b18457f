package unnamed;

/** Stand-in: OkHttp's async call; opens the WebSocket with okhttp3.OkHttpClient.newWebSocket. */
public final class QueuedCall implements Runnable {
    public final HttpCall call;
    public final CallbackLambda callback;

    public QueuedCall(HttpCall call, CallbackLambda callback) {
        this.call = call;
        this.callback = callback;
    }

    /**
     * OkHttp writes the upgrade headers itself, so the socket's own request (without them) is
     * handed on; events come back through the callback.
     */
    @Override
    public void run() {
        WebSocketImpl webSocket = callback.webSocket;
        webSocket.attach(call.client.client.newWebSocket(webSocket.request.request, callback));
    }
}
