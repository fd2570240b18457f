package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/** Hands alert photos and clips to the paired server, which saves them to Immich. */
public final class ImmichUploader {
    public static final UploadSettings settings = new UploadSettings(120L);

    private ImmichUploader() {
    }

    /**
     * Blocks until the server has taken the file (image/jpeg, or video/mp4 when video); count is
     * the number of onlookers, mode "head" or "eye". Throws IOException with the server's message
     * when it refuses.
     */
    public static JSONObject upload(ServerConfig config, File file, boolean video, long timestamp, int count, String mode)
            throws IOException {
        ServerApi api = new ServerApi(config.baseUrl, config.token, config.baseClient.newBuilder()
                .writeTimeout(settings.timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(settings.timeoutSeconds, TimeUnit.SECONDS).build());
        return api.upload(file, video, timestamp, count, mode);
    }
}
