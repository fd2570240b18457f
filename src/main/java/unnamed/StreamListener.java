package unnamed;

import android.util.Log;

import io.github.galtetor.rwr.detection.WatcherService;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The detection stream's listeners. Kind 2 is the stream client's own: it hands every socket event
 * to the main looper (where connect runs, so the socket is stored by then), keeps the client's
 * state (open, retries, pending settings, the close handling in onSocketClosed) and passes opens
 * and messages on to the client's listener. Kind 17 is the service's: it shows the server state
 * and hands results and alerts to FrameAlertTask on the background executor.
 */
public final class StreamListener extends WebSocketListener {
    public final Object service;
    public final byte kind;

    public StreamListener(Object service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        switch (kind) {
            case 2: {
                EventStreamClient stream = (EventStreamClient) service;
                stream.mainHandler.post(() -> {
                    if (webSocket != stream.socket || stream.stopped) {
                        return;
                    }
                    stream.socketOpen = true;
                    stream.reconnectAttempts = 0;
                    stream.sendSettings(stream.pendingSettings);
                    stream.listener.onOpen(webSocket, response);
                });
                return;
            }
            default: {
                WatcherService.serverState.setValue(ServerState.CONNECTED);
                WatcherService.refreshNotification((WatcherService) service);
                return;
            }
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        switch (kind) {
            case 2: {
                EventStreamClient stream = (EventStreamClient) service;
                stream.mainHandler.post(() -> {
                    if (webSocket == stream.socket && !stream.stopped) {
                        stream.listener.onMessage(webSocket, text);
                    }
                });
                return;
            }
            default: {
                WatcherService watcher = (WatcherService) service;
                JSONObject message;
                try {
                    message = new JSONObject(text);
                } catch (JSONException e) {
                    Log.w("StreamClient", "unreadable server message", e);
                    return;
                }
                switch (message.optString("type")) {
                    case "viewers":
                        WatcherService.liveViewerCount.setValue(message.optInt("count"));
                        WatcherService.refreshNotification(watcher);
                        return;
                    case "result":
                        watcher.backgroundExecutor.execute(new FrameAlertTask(watcher, message, (byte) 0));
                        return;
                    case "alert":
                        watcher.backgroundExecutor.execute(new FrameAlertTask(watcher, message, (byte) 1));
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        if (kind == 2) {
            // Answers the server's close, so the socket closes and onClosed follows.
            webSocket.close(code, reason);
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        if (kind == 2) {
            EventStreamClient stream = (EventStreamClient) service;
            stream.mainHandler.post(() -> stream.onSocketClosed((WebSocketImpl) webSocket, code, reason));
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (kind == 2) {
            EventStreamClient stream = (EventStreamClient) service;
            // 1006: the connection was lost or never made, without a close from the server.
            stream.mainHandler.post(() -> stream.onSocketClosed((WebSocketImpl) webSocket, 1006, String.valueOf(t)));
        }
    }
}
