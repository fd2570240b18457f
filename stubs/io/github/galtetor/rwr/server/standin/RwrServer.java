// Stand-in: the RWR server (the product's own server, not available): pairing, device info, unpair, settings, upload and the detection stream, on 127.0.0.1.
package io.github.galtetor.rwr.server.standin;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A program of its own that answers what the app calls, built on okhttp3.mockwebserver, bound to
 * 127.0.0.1. It keeps its state in memory and records every request and stream message it gets,
 * so tests can check them. The app learns its address only from a pairing link.
 *
 * <p>The protocol (the paths and fields the app's code names are kept; the rest is chosen here and
 * used by the app's server client, {@code unnamed.ServerApi}, and stream client alike):
 * <pre>
 * Pairing link: rwr://pair?url=BASE&amp;code=CODE&amp;name=SERVER_NAME (values percent-encoded; BASE is the
 *   server's base URL, http or https, without a trailing slash). The QR code holds the same text.
 * HTTP, JSON bodies in UTF-8. All but pairing send "Authorization: Bearer TOKEN"; an unknown token
 * gets 401. Errors answer {"error": message}.
 *   POST   /api/v1/pair      {"code", "name" (the phone's name)}
 *                            200 {"token", "server_name", "device_name", "can_configure"}; 403 for a
 *                            code that is unknown or used.
 *   GET    /api/v1/device    200 {"server_name", "device_name", "can_configure"}
 *   DELETE /api/v1/device    200 {"ok": true}; the device is forgotten, its streams closed with 4403.
 *   GET    /api/v1/settings  200 settings; 403 when the device may not configure the server.
 *   PUT    /api/v1/settings  settings to change (immich_api_key only when a new key was typed);
 *                            200 the stored settings; 403 as above.
 *     settings: immich_enabled, immich_url, immich_api_key_set (answer only), immich_album,
 *     immich_allow_http, keep_events, retention_days, min_face_px.
 *   POST   /api/v1/upload    multipart/form-data: file (image/jpeg or video/mp4), kind ("photo" or
 *                            "video"), timestamp (ms), count (onlookers), mode ("head" or "eye");
 *                            200 {"ok": true, "asset"}; 409 when Immich is not set up here.
 * WebSocket /api/v1/stream, "Authorization: Bearer TOKEN" on the upgrade; an unknown token: the
 * socket opens and is closed at once with code 4403.
 *   in, text   {"type": "settings", "settings": {"mode", "ignore_owner", "max_head_angle",
 *              "max_gaze_angle", "cooldown_sec", "media", "pre_sec", "post_sec", "save_immich",
 *              "debug"}}
 *   in, binary 16-byte header (bytes 1, rotation / 90, 1, 0; int frame id; long capture time in
 *              ms; big-endian), then the frame as JPEG.
 *   out        {"type": "viewers", "count"} on open and whenever the live-view viewer count changes;
 *              {"type": "result", "seq", "mode", "ms", "faces"} for every frame while "debug" is on;
 *              {"type": "alert", "seq", "faces"} (the onlookers) when an onlooker persists.
 *   face       {"box": [left, top, right, bottom], "yaw", "pitch", "rays": [[x1, y1, x2, y2]...],
 *              "role", "gaze": [x, y], "eyes_open"}, in pixels of the frame turned by its rotation
 *              and mirrored (as the app shows it); role is one of "owner", "onlooker",
 *              "too_small", "not_looking", "turned_away", "no_face".
 * </pre>
 * Detection runs the MediaPipe stand-in's face reader ({@code FaceImages}) on each frame; see
 * {@link ServerDetector}.
 */
public final class RwrServer {
    /** One request as the server got it. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final String authorization;
        public final String contentType;
        /** The body as text; for an upload, the form fields other than the file. */
        public final String body;

        Recorded(String method, String path, String authorization, String contentType, String body) {
            this.method = method;
            this.path = path;
            this.authorization = authorization;
            this.contentType = contentType;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** One file the server took for Immich. */
    public static final class Upload {
        public final String device;
        public final String kind;
        public final String contentType;
        public final long timestamp;
        public final int count;
        public final String mode;
        public final byte[] data;

        Upload(String device, String kind, String contentType, long timestamp, int count, String mode, byte[] data) {
            this.device = device;
            this.kind = kind;
            this.contentType = contentType;
            this.timestamp = timestamp;
            this.count = count;
            this.mode = mode;
            this.data = data;
        }
    }

    /** A paired phone. */
    public static final class Device {
        public final String token;
        public final String name;
        public volatile boolean canConfigure;

        Device(String token, String name, boolean canConfigure) {
            this.token = token;
            this.name = name;
            this.canConfigure = canConfigure;
        }
    }

    /** The stand-in listens on the loopback interface only. */
    public static final String LOOPBACK = "127.0.0.1";

    public final String name;
    public final MockWebServer server = new MockWebServer();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<String> codes = new ArrayList<>();
    private final List<Recorded> requests = new ArrayList<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final List<StreamSession> streams = new ArrayList<>();
    private final JSONObject settings = new JSONObject();
    private String immichApiKey = "";
    private int viewers;
    /** Whether a newly paired phone may change the server's settings. */
    public volatile boolean canConfigureByDefault = true;

    public RwrServer(String name) {
        this.name = name;
        try {
            settings.put("immich_enabled", false).put("immich_url", "").put("immich_album", "")
                    .put("immich_allow_http", false).put("keep_events", true).put("retention_days", 7)
                    .put("min_face_px", 16);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Listens on 127.0.0.1; port 0 takes a free one. */
    public void start(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName(LOOPBACK), port);
    }

    public void shutdown() throws IOException {
        for (StreamSession stream : streams()) {
            stream.close(1001, "server stopping");
        }
        server.shutdown();
    }

    /** http://127.0.0.1:PORT, without a trailing slash. */
    public String baseUrl() {
        return "http://" + LOOPBACK + ":" + server.getPort();
    }

    /** A new one-time pairing code, as the link (and QR text) the phone takes. */
    public synchronized String createPairingLink() {
        String code = String.format("%04d-%04d", random.nextInt(10000), random.nextInt(10000));
        codes.add(code);
        return "rwr://pair?url=" + encode(baseUrl()) + "&code=" + encode(code) + "&name=" + encode(name);
    }

    /** Sets the live-view viewer count and tells every open stream. */
    public void setViewerCount(int count) {
        synchronized (this) {
            viewers = count;
        }
        for (StreamSession stream : streams()) {
            stream.sendViewers(count);
        }
    }

    public synchronized int viewerCount() {
        return viewers;
    }

    public synchronized Device device(String deviceName) {
        for (Device device : devices.values()) {
            if (device.name.equals(deviceName)) {
                return device;
            }
        }
        return null;
    }

    public synchronized List<Device> devices() {
        return new ArrayList<>(devices.values());
    }

    /** Removes a phone as the web UI would: its open streams are closed with 4403. */
    public void revoke(String deviceName) {
        Device device = device(deviceName);
        if (device != null) {
            forget(device);
        }
    }

    public synchronized List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    public synchronized List<StreamSession> streams() {
        return new ArrayList<>(streams);
    }

    /** The stored settings as GET /api/v1/settings gives them. */
    public synchronized JSONObject settings() {
        try {
            return new JSONObject(settings.toString()).put("immich_api_key_set", !immichApiKey.isEmpty());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized Device deviceFor(String token) {
        return token == null ? null : devices.get(token);
    }

    void log(String line) {
        if (echo) {
            System.out.println(line);
        }
    }

    synchronized void streamOpened(StreamSession stream) {
        streams.add(stream);
    }

    synchronized void streamClosed(StreamSession stream) {
        streams.remove(stream);
    }

    synchronized int minFacePx() {
        return settings.optInt("min_face_px", 16);
    }

    /** The server keeps alerts for Immich when the phone asks for it and Immich is set up here. */
    void alertForImmich(Device device, long timestamp, int count, String mode, byte[] jpeg) {
        synchronized (this) {
            if (immichReady()) {
                uploads.add(new Upload(device.name, "photo", "image/jpeg", timestamp, count, mode, jpeg));
            }
        }
    }

    private boolean immichReady() {
        return settings.optBoolean("immich_enabled") && !settings.optString("immich_url").isEmpty() && !immichApiKey.isEmpty();
    }

    /** Forgets the device and closes its open streams with 4403. */
    private void forget(Device device) {
        synchronized (this) {
            devices.remove(device.token);
        }
        for (StreamSession stream : streams()) {
            if (stream.device == device) {
                stream.close(4403, "device removed");
            }
        }
    }

    private MockResponse handle(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String token = bearer(request.getHeader("Authorization"));
        String contentType = request.getHeader("Content-Type") == null ? "" : request.getHeader("Content-Type");
        byte[] body = request.getBody().readByteArray();
        String text = contentType.startsWith("multipart/") ? "" : new String(body, StandardCharsets.UTF_8);
        try {
            if (path.equals("/api/v1/stream")) {
                record(request, token, contentType, text);
                return new MockResponse().withWebSocketUpgrade(new StreamSession(this, deviceFor(token)));
            }
            if (path.equals("/api/v1/upload") && contentType.startsWith("multipart/")) {
                return upload(request, token, contentType, body);
            }
            record(request, token, contentType, text);
            if (path.equals("/api/v1/pair") && request.getMethod().equals("POST")) {
                return pair(new JSONObject(text));
            }
            Device device = deviceFor(token);
            if (device == null) {
                return error(401, "Unknown device: pair this phone again");
            }
            switch (request.getMethod() + " " + path) {
                case "GET /api/v1/device":
                    return json(200, new JSONObject().put("server_name", name).put("device_name", device.name)
                            .put("can_configure", device.canConfigure));
                case "DELETE /api/v1/device":
                    forget(device);
                    return json(200, new JSONObject().put("ok", true));
                case "GET /api/v1/settings":
                case "PUT /api/v1/settings":
                    if (!device.canConfigure) {
                        return error(403, "This phone may not change the server's settings");
                    }
                    return json(200, request.getMethod().equals("GET") ? settings() : saveSettings(new JSONObject(text)));
                default:
                    return error(404, "No such call: " + request.getMethod() + " " + path);
            }
        } catch (JSONException e) {
            return error(400, "Bad JSON: " + e.getMessage());
        } catch (IOException e) {
            return error(400, "Bad upload: " + e.getMessage());
        }
    }

    private synchronized MockResponse pair(JSONObject request) throws JSONException {
        String code = request.optString("code");
        String phone = request.optString("name").trim();
        if (!codes.remove(code)) {
            return error(403, "This pairing code is unknown or was used already");
        }
        if (phone.isEmpty()) {
            phone = "Phone";
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = okio.ByteString.of(bytes).base64Url();
        Device device = new Device(token, phone, canConfigureByDefault);
        devices.put(token, device);
        return json(200, new JSONObject().put("token", token).put("server_name", name).put("device_name", phone)
                .put("can_configure", device.canConfigure));
    }

    private synchronized JSONObject saveSettings(JSONObject changes) throws JSONException {
        String[] booleans = {"immich_enabled", "immich_allow_http", "keep_events"};
        for (String key : booleans) {
            if (changes.has(key)) {
                settings.put(key, changes.getBoolean(key));
            }
        }
        String[] strings = {"immich_url", "immich_album"};
        for (String key : strings) {
            if (changes.has(key)) {
                settings.put(key, changes.getString(key).trim());
            }
        }
        String[] ints = {"retention_days", "min_face_px"};
        for (String key : ints) {
            if (changes.has(key)) {
                settings.put(key, changes.getInt(key));
            }
        }
        String key = changes.optString("immich_api_key");
        if (!key.isEmpty()) {
            immichApiKey = key;
        }
        return settings();
    }

    private MockResponse upload(RecordedRequest request, String token, String contentType, byte[] body)
            throws IOException, JSONException {
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = null;
        String fileType = null;
        try (MultipartReader reader = new MultipartReader(new Buffer().write(body), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Headers headers = part.headers();
                String disposition = headers.get("Content-Disposition");
                Matcher name = FIELD_NAME.matcher(disposition == null ? "" : disposition);
                String field = name.find() ? name.group(1) : "";
                if (field.equals("file")) {
                    file = part.body().readByteArray();
                    fileType = headers.get("Content-Type");
                } else {
                    fields.put(field, part.body().readUtf8());
                }
            }
        }
        record(request, token, contentType, new JSONObject(fields).toString());
        Device device = deviceFor(token);
        if (device == null) {
            return error(401, "Unknown device: pair this phone again");
        }
        if (file == null) {
            return error(400, "No file in the upload");
        }
        synchronized (this) {
            if (!immichReady()) {
                return error(409, "Immich is not set up on the server");
            }
            uploads.add(new Upload(device.name, fields.getOrDefault("kind", ""), fileType,
                    parseLong(fields.get("timestamp")), (int) parseLong(fields.get("count")),
                    fields.getOrDefault("mode", ""), file));
            return json(200, new JSONObject().put("ok", true).put("asset", "asset-" + uploads.size()));
        }
    }

    private synchronized void record(RecordedRequest request, String token, String contentType, String body) {
        Recorded recorded = new Recorded(request.getMethod(), request.getRequestUrl().encodedPath(),
                request.getHeader("Authorization"), contentType, body);
        requests.add(recorded);
        log(recorded.toString());
    }

    /** Prints requests and stream messages as they come (the command line run). */
    volatile boolean echo;

    private static final Pattern FIELD_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");

    private static long parseLong(String text) {
        try {
            return text == null ? 0L : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static String bearer(String header) {
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    private static MockResponse json(int code, JSONObject body) {
        return new MockResponse().setResponseCode(code).addHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    private static MockResponse error(int code, String message) {
        try {
            return json(code, new JSONObject().put("error", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /**
     * Starts the server and prints its address and a pairing link; with a second argument it also
     * writes the link's QR code as a PNG there. Arguments: [port (0 = any)] [qr.png] [name].
     * Requests and stream messages are printed as they come; it runs until it is stopped.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        RwrServer server = new RwrServer(args.length > 2 ? args[2] : "RWR server");
        server.echo = true;
        server.start(port);
        String link = server.createPairingLink();
        System.out.println("RWR server stand-in on " + server.baseUrl());
        System.out.println("Pairing link: " + link);
        if (args.length > 1) {
            PairingQr.write(link, new File(args[1]));
            System.out.println("Pairing QR code: " + args[1]);
        }
        Thread.currentThread().join();
    }
}
