/*
 * Loads and saves the paired server's config in the private preferences file. load answers null
 * unless both the base URL and the token are stored; missing names become empty strings and a
 * missing can_configure becomes false. save writes every field in one edit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Stores the paired server's config in the private preferences file "rwr_server". */
public final class ServerConfigStore {
    private static final String FILE = "rwr_server";

    private ServerConfigStore() {
    }

    /** The stored config, or null when no server is paired. */
    public static ServerConfig load(Context context) {
        SharedPreferences stored = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String baseUrl = stored.getString("base_url", null);
        String token = stored.getString("token", null);
        // A config lacking either the URL or the token cannot make authorized calls, so it counts
        // as no pairing.
        if (baseUrl == null || token == null) {
            return null;
        }
        return new ServerConfig(baseUrl, token, stored.getString("server_name", ""),
                stored.getString("display_name", ""), stored.getBoolean("can_configure", false));
    }

    public static void save(Context context, ServerConfig client) {
        // apply writes to disk in the background, and the caller is not told of any failure there.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString("base_url", client.baseUrl)
                .putString("token", client.token)
                .putString("server_name", client.serverName)
                .putString("display_name", client.displayName)
                .putBoolean("can_configure", client.canConfigure)
                .apply();
    }
}
