package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.concurrent.TaskRunner;

/** Stand-in: OkHttp's client; built by okhttp3.OkHttpClient.Builder from a ClientBuilder. */
public final class HttpClientImpl {
    public final OkHttpClient client;
    public final TaskRunner taskRunner = TaskRunner.INSTANCE;
    public final int pingIntervalMillis;
    public final long minDeflateSize;
    /** How long a closing socket waits for the server's close before it is cancelled. */
    public final long closeTimeoutMillis = 60000L;
    public final CallDispatcher dispatcher;

    public HttpClientImpl(ClientBuilder builder) {
        builder.builder.pingInterval(builder.pingInterval, TimeUnit.MILLISECONDS);
        if (builder.eventListenerFactory != null) {
            builder.builder.eventListenerFactory(builder.eventListenerFactory.factory);
        }
        builder.builder.protocols(builder.protocols);
        this.client = builder.builder.build();
        this.pingIntervalMillis = client.pingIntervalMillis();
        this.minDeflateSize = client.minWebSocketMessageToCompress();
        this.dispatcher = new CallDispatcher(client.dispatcher());
    }

    public HttpClientImpl(OkHttpClient client) {
        this(new ClientBuilder(client));
    }

    public ClientBuilder newBuilder() {
        return new ClientBuilder(client);
    }
}
