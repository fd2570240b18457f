/*
 * Each handler calls attach with okhttp3's socket before forwarding, so even onFailure, which
 * okhttp3 may send without any onOpen, hands the wrapper its socket first.
 */
package unnamed;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/** Stand-in: OkHttp's WebSocket upgrade callback (kind 5); takes okhttp3's WebSocket events. */
// Each event is handed on to the socket's listener with the WebSocketImpl as its socket.
public final class CallbackLambda extends WebSocketListener {
    public final WebSocketImpl webSocket;
    public final HttpRequest request;
    public final byte kind;

    public CallbackLambda(WebSocketImpl webSocket, HttpRequest request, byte kind) {
        this.webSocket = webSocket;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onOpen(WebSocket socket, Response response) {
        webSocket.attach(socket);
        webSocket.listener.onOpen(webSocket, response);
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        webSocket.attach(socket);
        webSocket.listener.onMessage(webSocket, text);
    }

    @Override
    public void onMessage(WebSocket socket, ByteString bytes) {
        webSocket.attach(socket);
        webSocket.listener.onMessage(webSocket, bytes);
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
        webSocket.attach(socket);
        webSocket.listener.onClosing(webSocket, code, reason);
    }

    @Override
    public void onClosed(WebSocket socket, int code, String reason) {
        webSocket.attach(socket);
        webSocket.listener.onClosed(webSocket, code, reason);
    }

    @Override
    public void onFailure(WebSocket socket, Throwable t, Response response) {
        webSocket.attach(socket);
        webSocket.listener.onFailure(webSocket, t, response);
    }
}
