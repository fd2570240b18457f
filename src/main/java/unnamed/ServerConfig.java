package unnamed;

import okhttp3.OkHttpClient;

/**
 * The paired RWR server as stored by ServerConfigStore: its base URL, this phone's device token
 * (sent as a bearer token), the server's name, the name this phone was paired under, whether the
 * phone may change the server's settings, and the HTTP client requests to it go through.
 */
public final class ServerConfig {
    /**
     * The app's one HTTP client. Clients with other time limits are built from it (newBuilder), so
     * they share its connections and threads.
     */
    static final OkHttpClient SHARED_CLIENT = new OkHttpClient();

    public final String baseUrl;
    public final String token;
    public final String serverName;
    public final String displayName;
    public final boolean canConfigure;
    public final OkHttpClient baseClient;

    public ServerConfig(String baseUrl, String token, String serverName, String displayName, boolean canConfigure) {
        this.baseUrl = baseUrl;
        this.token = token;
        this.serverName = serverName;
        this.displayName = displayName;
        this.canConfigure = canConfigure;
        this.baseClient = SHARED_CLIENT;
    }
}
