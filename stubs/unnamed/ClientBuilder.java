package unnamed;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/** Stand-in: OkHttp's client builder; hands on to okhttp3.OkHttpClient.Builder. */
// The public fields are what the code sets; HttpClientImpl applies them to the OkHttp builder.
public final class ClientBuilder {
    public final OkHttpClient.Builder builder;
    /** Milliseconds; 0 = no pings. */
    public int pingInterval;
    /** Null keeps the client's own factory. */
    public ListenerFactory eventListenerFactory;
    public List protocols;
    /** Set to null when the protocols change; OkHttp's builder drops its route database itself then. */
    public Object routeDatabase;

    public ClientBuilder(OkHttpClient client) {
        this.builder = client.newBuilder();
        this.pingInterval = client.pingIntervalMillis();
        this.protocols = new ArrayList<>(client.protocols());
        this.routeDatabase = client.getRouteDatabase();
    }
}
