// Stand-in: the RWR server's /api/v1/stream WebSocket (the stand-in server's part); built on okhttp3's WebSocketListener.
package io.github.galtetor.rwr.server.standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/** One phone's detection stream: takes settings and frames, answers results, alerts and viewer counts. */
public final class StreamSession extends WebSocketListener {
    public final RwrServer server;
    /** Null when the token was unknown: such a stream is closed with 4403 once open. */
    public final RwrServer.Device device;
    private final ServerDetector detector = new ServerDetector();
    private final List<String> received = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();
    private final List<Integer> frames = new ArrayList<>();
    private volatile WebSocket socket;
    private volatile JSONObject settings = new JSONObject();

    StreamSession(RwrServer server, RwrServer.Device device) {
        this.server = server;
        this.device = device;
    }

    /** Text messages the phone sent, in order. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** Text messages sent to the phone, in order. */
    public synchronized List<String> sent() {
        return new ArrayList<>(sent);
    }

    /** Frame ids of the frames the phone sent, in order. */
    public synchronized List<Integer> frames() {
        return new ArrayList<>(frames);
    }

    /** The settings the phone sent last. */
    public JSONObject settings() {
        return settings;
    }

    public void close(int code, String reason) {
        WebSocket socket = this.socket;
        if (socket != null) {
            socket.close(code, reason);
        }
    }

    void sendViewers(int count) {
        try {
            send(new JSONObject().put("type", "viewers").put("count", count));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(JSONObject message) {
        WebSocket socket = this.socket;
        if (socket != null) {
            String text = message.toString();
            synchronized (this) {
                sent.add(text);
            }
            socket.send(text);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket = webSocket;
        if (device == null) {
            server.log("stream refused: unknown device");
            webSocket.close(4403, "unknown device");
            return;
        }
        server.streamOpened(this);
        // A device removed while its stream was opening: the removal may not have seen this stream.
        if (server.deviceFor(device.token) != device) {
            webSocket.close(4403, "device removed");
            return;
        }
        server.log("stream open: " + device.name);
        sendViewers(server.viewerCount());
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        synchronized (this) {
            received.add(text);
        }
        server.log("stream text: " + text);
        try {
            JSONObject message = new JSONObject(text);
            if ("settings".equals(message.optString("type")) && message.optJSONObject("settings") != null) {
                settings = message.getJSONObject("settings");
            }
        } catch (JSONException e) {
            server.log("stream text is no JSON: " + e.getMessage());
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        if (device == null || bytes.size() < 16) {
            return;
        }
        ByteBuffer header = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.BIG_ENDIAN);
        int rotation = (header.get(1) & 3) * 90;
        int seq = header.getInt(4);
        long capturedAt = header.getLong(8);
        byte[] jpeg = bytes.substring(16).toByteArray();
        synchronized (this) {
            frames.add(seq);
        }
        long started = System.nanoTime();
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
            if (image == null) {
                server.log("frame " + seq + " is no image");
                return;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
            boolean turned = rotation == 90 || rotation == 270;
            int outWidth = turned ? height : width;
            int outHeight = turned ? width : height;
            int[] upright = uprightMirrored(argb, width, height, rotation, outWidth, outHeight);
            JSONObject settings = this.settings;
            ServerDetector.Frame frame = detector.analyze(upright, outWidth, outHeight, capturedAt, settings, server.minFacePx());
            String mode = "eye".equals(settings.optString("mode")) ? "eye" : "head";
            if (settings.optBoolean("debug")) {
                send(new JSONObject().put("type", "result").put("seq", seq).put("mode", mode)
                        .put("ms", (System.nanoTime() - started) / 1000000L).put("faces", frame.faces));
            }
            if (frame.alert) {
                server.log("alert: " + frame.onlookers.length() + " onlooker(s) in frame " + seq);
                send(new JSONObject().put("type", "alert").put("seq", seq).put("faces", frame.onlookers));
                if (settings.optBoolean("save_immich")) {
                    server.alertForImmich(device, capturedAt, frame.onlookers.length(), mode, jpeg);
                }
            }
        } catch (IOException | JSONException e) {
            server.log("frame " + seq + " failed: " + e);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(code, reason);
        server.streamClosed(this);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        server.streamClosed(this);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        server.streamClosed(this);
    }

    /**
     * The frame as the phone shows it: turned clockwise by rotation degrees, then mirrored left to
     * right.
     */
    private static int[] uprightMirrored(int[] argb, int width, int height, int rotation, int outWidth, int outHeight) {
        int[] out = new int[outWidth * outHeight];
        for (int y = 0; y < outHeight; y++) {
            for (int x = 0; x < outWidth; x++) {
                int turnedX = outWidth - 1 - x;
                int sx;
                int sy;
                switch (rotation) {
                    case 90:
                        sx = y;
                        sy = height - 1 - turnedX;
                        break;
                    case 180:
                        sx = width - 1 - turnedX;
                        sy = height - 1 - y;
                        break;
                    case 270:
                        sx = width - 1 - y;
                        sy = turnedX;
                        break;
                    default:
                        sx = turnedX;
                        sy = y;
                        break;
                }
                out[y * outWidth + x] = argb[sy * width + sx];
            }
        }
        return out;
    }
}
