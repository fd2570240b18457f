package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls to the paired RWR server over OkHttp: pairing, device info, unpair, settings and uploads.
 * Paths and fields are the server's (see the server stand-in's header). Every call blocks, so it
 * runs off the main thread; a refused call throws an IOException with the server's message.
 */
public final class ServerApi {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /** Used for pairing, before the server's config exists: the shared client, longer read limit. */
    public static final OkHttpClient PAIRING_CLIENT = ServerConfig.SHARED_CLIENT.newBuilder()
            .connectTimeout(10L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).build();

    public final String baseUrl;
    public final String token;
    public final OkHttpClient client;

    public ServerApi(String baseUrl, String token, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.token = token;
        this.client = client;
    }

    /** Calls to the paired server of this config. */
    public ServerApi(ServerConfig config) {
        this(config.baseUrl, config.token, config.baseClient);
    }

    /**
     * Pairs this phone with the server that made the code: answers token, server_name, device_name
     * and can_configure.
     */
    public static JSONObject pair(PairingRequest request, String phoneName) throws IOException {
        try {
            JSONObject body = new JSONObject().put("code", request.code).put("name", phoneName);
            return call(PAIRING_CLIENT, new Request.Builder().url(request.url + "/api/v1/pair")
                    .post(RequestBody.create(body.toString(), JSON)).build());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** server_name, device_name and can_configure of this phone. */
    public JSONObject deviceInfo() throws IOException {
        return call(client, request("/api/v1/device").get().build());
    }

    /** Removes this phone from the server. */
    public JSONObject unpair() throws IOException {
        return call(client, request("/api/v1/device").delete().build());
    }

    public JSONObject settings() throws IOException {
        return call(client, request("/api/v1/settings").get().build());
    }

    /** Stores the given settings on the server; answers the settings as stored. */
    public JSONObject saveSettings(JSONObject changes) throws IOException {
        return call(client, request("/api/v1/settings").put(RequestBody.create(changes.toString(), JSON)).build());
    }

    /**
     * Hands a photo (image/jpeg) or clip (video/mp4) to the server, which saves it to Immich;
     * count is the number of onlookers, mode "head" or "eye".
     */
    public JSONObject upload(File file, boolean video, long timestamp, int count, String mode) throws IOException {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("kind", video ? "video" : "photo")
                .addFormDataPart("timestamp", String.valueOf(timestamp))
                .addFormDataPart("count", String.valueOf(count))
                .addFormDataPart("mode", mode)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(file, MediaType.get(video ? "video/mp4" : "image/jpeg")))
                .build();
        return call(client, request("/api/v1/upload").post(body).build());
    }

    private Request.Builder request(String path) {
        return new Request.Builder().url(baseUrl + path).header("Authorization", "Bearer " + token);
    }

    private static JSONObject call(OkHttpClient client, Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            JSONObject json;
            try {
                json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (JSONException e) {
                throw new IOException("The server answered " + response.code() + " without JSON");
            }
            if (!response.isSuccessful()) {
                String error = json.optString("error");
                throw new IOException(error.isEmpty() ? "The server answered " + response.code() : error);
            }
            return json;
        }
    }
}
