package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.github.galtetor.rwr.detection.WatcherService;

import java.net.ProtocolException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.ws.WebSocketProtocol;
import okio.ByteString;

import org.json.JSONObject;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * WebSocket client for the server's {@code /api/v1/stream} endpoint. Sends binary
 * frames and settings over the open stream and reconnects with backoff after a close,
 * unless the server rejected this device.
 */
public final class EventStreamClient {

    public final ServerConfig config;
    public final StreamListener listener;
    public final HttpClientImpl httpClient;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public volatile WebSocketImpl socket;
    public volatile boolean socketOpen;
    /**
     * Starts true, so connect does nothing until stopped is cleared.
     */
    public volatile boolean stopped = true;
    /**
     * Holds the last settings given to sendSettings, even when they could not be sent.
     */
    public volatile JSONObject pendingSettings = new JSONObject();
    /**
     * Raises the reconnect delay; shifts above 5 are capped.
     */
    public int reconnectAttempts;

    public EventStreamClient(ServerConfig config, StreamListener listener) {
        this.config = config;
        this.listener = listener;
        OkHttpClient.Builder builder = ClientFactory.from(config.baseClient, 0L).newBuilder();
        builder.pingInterval(20L, TimeUnit.SECONDS);
        this.httpClient = new HttpClientImpl(builder);
    }

    /**
     * Clears the current socket and, unless stopped, either stops for good on 4403 or schedules a
     * reconnect.
     */
    public final void onSocketClosed(WebSocketImpl closed, int code, String reason) {
        // Closes of a socket that is no longer the current one are ignored.
        if (closed == socket) {
            socketOpen = false;
            socket = null;
            if (!stopped) {
                // 4403 = the server rejected this device (removed or unpaired); don't retry.
                if (code == 4403) {
                    stopped = true;
                    Log.w("WatcherService",
                            "server rejected this device: the server no longer accepts this phone (removed or unpaired)");
                    WatcherService.serverState.setValue(ServerState.REJECTED);
                    WatcherService service = (WatcherService) listener.service;
                    service.postToMainExecutor(new ServiceLambda(service, (byte) 0));
                    return;
                }
                // Before a retry the live-view viewer count drops to 0. Status becomes FALLBACK when
                // fallback_local is on (default true), else CONNECTING.
                WatcherService.liveViewerCount.setValue(0);
                WatcherService service = (WatcherService) listener.service;
                AppPrefs prefs = service.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                ServerState next = prefs.preferences.getBoolean("fallback_local", true) ? ServerState.FALLBACK : ServerState.CONNECTING;
                WatcherService.serverState.setValue(next);
                service.postToMainExecutor(new ServiceLambda(service, (byte) 3));
                // Exponential backoff starting at 2 s, capped at 60 s.
                long delay = Math.min(60000L, 2000L << Math.min(this.reconnectAttempts, 5));
                // Attempts 0, 1, 2, 3, 4 and 5 or more give 2, 4, 8, 16, 32 and 60 s; 2000 << 5 is
                // 64000 ms, which hits the cap.
                this.reconnectAttempts++;
                Log.i("StreamClient", "stream closed (" + code + " " + reason + "), retrying in " + delay / 1000L + "s");
                // The retry is posted to the main looper after the delay.
                mainHandler.postDelayed(new TaskRunnable(this, (byte) 23), delay);
                return;
            }
        }
    }

    /**
     * Does nothing while stopped. Builds the stream URL and the upgrade request, and stores the
     * socket before the handshake completes.
     */
    public final void connect() {
        if (stopped) {
            return;
        }
        String baseUrl = this.config.baseUrl;
        int schemeIndex = StringsKt.indexOf(baseUrl, "https://", 0, false);
        String wsUrl = (schemeIndex >= 0
                ? StringsKt.replaceRange(baseUrl, schemeIndex, "https://".length() + schemeIndex, "wss://").toString()
                : baseUrl).concat("/api/v1/stream");
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(wsUrl);
        // The token is sent as a bearer header on every connect.
        requestBuilder.header("Authorization", "Bearer ".concat(this.config.token));
        HttpRequest request = new HttpRequest(requestBuilder);
        StreamListener socketListener = new StreamListener(this, (byte) 2);
        WebSocketImpl webSocket = new WebSocketImpl(httpClient.taskRunner, request, socketListener, new Random(),
                httpClient.pingIntervalMillis, httpClient.minDeflateSize, httpClient.closeTimeoutMillis);
        // Stored before the upgrade can fail, so a close of this socket is matched in onSocketClosed
        // even when it comes before connect returns (the extensions-header failure, or an upgrade
        // call that fails at once).
        socket = webSocket;
        // A caller-set extensions header is refused because permessage-deflate is set below.
        if (request.headers.get("Sec-WebSocket-Extensions") != null) {
            WebSocketImpl.fail(webSocket, new ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), null, 6);
        } else {
            OkHttpClient.Builder builder = httpClient.newBuilder();
            builder.eventListener(EventListener.NONE);
            ArrayList list = new ArrayList<>(WebSocketImpl.PROTOCOLS);
            Protocol priorKnowledge = Protocol.H2_PRIOR_KNOWLEDGE;
            // The protocol list must hold h2_prior_knowledge alone, or http/1.1 without http/1.0
            // and without null. Each failure throws before the call is made.
            if (!list.contains(priorKnowledge) && !list.contains(Protocol.HTTP_1_1)) {
                ProtocolChecks.rejectProtocols(list, "protocols must contain h2_prior_knowledge or http/1.1: ");
                return;
            }
            if (list.contains(priorKnowledge) && list.size() > 1) {
                ProtocolChecks.rejectProtocols(list, "protocols containing h2_prior_knowledge cannot use other protocols: ");
                return;
            }
            if (list.contains(Protocol.HTTP_1_0)) {
                ProtocolChecks.rejectProtocols(list, "protocols must not contain http/1.0: ");
                return;
            }
            if (list.contains(null)) {
                Errors.failArgument("protocols must not contain null");
                return;
            }
            // SPDY_3 is dropped silently rather than rejected.
            list.remove(Protocol.SPDY_3);
            // A different protocol list invalidates the cached route database.
            if (!list.equals(builder.getProtocols$okhttp())) {
                builder.setRouteDatabase$okhttp(null);
            }
            List unmodifiable = Collections.unmodifiableList(list);
            builder.setProtocols$okhttp(unmodifiable);
            HttpClientImpl upgradeClient = new HttpClientImpl(builder);
            Request.Builder upgradeBuilder = request.newBuilder();
            upgradeBuilder.header("Upgrade", "websocket");
            upgradeBuilder.header("Connection", "Upgrade");
            upgradeBuilder.header("Sec-WebSocket-Key", webSocket.key);
            upgradeBuilder.header("Sec-WebSocket-Version", "13");
            upgradeBuilder.header("Sec-WebSocket-Extensions", "permessage-deflate");
            HttpRequest upgradeRequest = new HttpRequest(upgradeBuilder);
            HttpCall call = new HttpCall(upgradeClient, upgradeRequest, true);
            webSocket.call = call;
            CallbackLambda callback = new CallbackLambda(webSocket, upgradeRequest, (byte) 5);
            // A call may run only once; a second attempt raises Already Executed.
            if (!call.executed.compareAndSet(false, true)) {
                Errors.failState("Already Executed");
                return;
            }
            call.callStackTrace = Platform.get().getStackTraceForCloseable("response.body().close()");
            QueuedCall queued = new QueuedCall(call, callback);
            CallDispatcher.enqueueAsync(upgradeClient.dispatcher, queued, null, null, 6);
        }
    }

    /** Sends a binary frame when the socket is open and at most 512 KiB are still queued. */
    public final void sendFrame(int seq, int quarterTurns, long timestamp, byte[] jpeg) {
        // Read the volatile field once so the checks and the send use the same socket.
        WebSocketImpl socket = this.socket;
        if (socket != null && this.socketOpen) {
            long queued;
            synchronized (socket) {
                // queueSize is read under the socket's lock.
                queued = socket.queueSize;
            }
            // 524288 bytes is 512 KiB. Above it the frame is dropped, with no retry.
            if (queued <= 524288L) {
                // 16-byte header: bytes 1, quarterTurns in 2 bits, 1, 0, then int seq and long
                // timestamp, followed by jpeg. A 16-byte jpeg gives a 32-byte frame.
                ByteBuffer buffer = ByteBuffer.allocate(jpeg.length + 16).order(ByteOrder.BIG_ENDIAN);
                buffer.put((byte) 1).put((byte) (quarterTurns & 3)).put((byte) 1).put((byte) 0);
                buffer.putInt(seq).putLong(timestamp).put(jpeg);
                byte[] bytes = buffer.array();
                socket.send(WebSocketProtocol.OPCODE_BINARY, ByteString.of(bytes));
                return;
            }
        }
    }

    /** Remembers the settings and sends them over the stream when it is open. */
    public final void sendSettings(JSONObject settings) {
        try {
            // Stored first, so the latest settings are kept even when the socket is closed.
            this.pendingSettings = settings;
            if (this.socketOpen) {
                WebSocketImpl socket = this.socket;
                if (socket != null) {
                    String frame = new JSONObject().put("type", "settings").put("settings", settings).toString();
                    // A JSONException from put surfaces unwrapped.
                    socket.send(WebSocketProtocol.OPCODE_TEXT, ByteString.encodeUtf8(frame));
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
