package unnamed;

import io.github.galtetor.rwr.ui.ServerSettingsActivity;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server settings screen's requests and the buttons that start them (Function0). Kind 0 (the
 * primary button, Save) and kind 3 (the secondary button, Reload) run on the main thread and hand
 * a request to runRequest, which runs it off the main thread: kind 1 saves the form, the Immich API
 * key only when one was typed; kind 2 (also on create) loads the server's settings, discarding
 * edits. A request answers the settings as the server holds them; a refusal is thrown as the
 * server's IOException, a form value that is no number as an IllegalArgumentException, each with a
 * message to show.
 */
public final class ServerAction implements Function0 {
    public final ServerSettingsActivity activity;
    public final ServerConfig client;
    public final byte kind;

    public ServerAction(ServerConfig client, ServerSettingsActivity activity, byte kind) {
        this.client = client;
        this.activity = activity;
        this.kind = kind;
    }

    public ServerAction(ServerSettingsActivity activity, ServerConfig client, byte kind) {
        this(client, activity, kind);
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                activity.runRequest(new ServerAction(client, activity, (byte) 1));
                return kotlin.Unit.INSTANCE;
            case 3:
                activity.runRequest(new ServerAction(client, activity, (byte) 2));
                return kotlin.Unit.INSTANCE;
            case 1:
            case 2:
                break;
            default:
                throw new IllegalStateException("no server request of kind " + kind);
        }
        ServerApi api = new ServerApi(client);
        try {
            if (kind == 2) {
                return api.settings();
            }
            ServerSettingsActivity activity = this.activity;
            JSONObject changes = new JSONObject()
                    .put("immich_enabled", (Boolean) activity.immichEnabled.getValue())
                    .put("immich_url", ((String) activity.immichUrl.getValue()).trim())
                    .put("immich_album", ((String) activity.immichAlbum.getValue()).trim())
                    .put("immich_allow_http", (Boolean) activity.immichAllowHttp.getValue())
                    .put("keep_events", (Boolean) activity.keepEvents.getValue())
                    .put("retention_days", number((String) activity.retentionDays.getValue(), "Delete after (days)"))
                    .put("min_face_px", number((String) activity.minFacePx.getValue(), "Ignore faces narrower than (pixels)"));
            String key = ((String) activity.immichApiKey.getValue()).trim();
            if (!key.isEmpty()) {
                changes.put("immich_api_key", key);
            }
            return api.saveSettings(changes);
        } catch (IOException | JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private static int number(String text, String label) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("\u201c" + label + "\u201d needs a whole number");
        }
    }

    // Rethrows the server's IOException unwrapped, so its message is what the screen shows.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
