package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.internal.concurrent.TaskRunner;

/** Stand-in: OkHttp's client, with the members the code reads that okhttp3.OkHttpClient 4.12 lacks or names otherwise. */
public final class HttpClientImpl {
    public final OkHttpClient client;
    public final TaskRunner taskRunner = TaskRunner.INSTANCE;
    public final int pingIntervalMillis;
    public final long minDeflateSize;
    /** How long a closing socket waits for the server's close before it is cancelled. */
    public final long closeTimeoutMillis = 60000L;
    public final CallDispatcher dispatcher;

    public HttpClientImpl(OkHttpClient client) {
        this.client = client;
        this.pingIntervalMillis = client.pingIntervalMillis();
        this.minDeflateSize = client.minWebSocketMessageToCompress();
        this.dispatcher = new CallDispatcher(client.dispatcher());
    }

    public HttpClientImpl(OkHttpClient.Builder builder) {
        this(builder.build());
    }

    public OkHttpClient.Builder newBuilder() {
        return client.newBuilder();
    }
}
