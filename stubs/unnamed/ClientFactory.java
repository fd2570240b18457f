package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Stand-in: derives an OkHttp client with another read timeout; hands on to okhttp3.OkHttpClient.Builder. */
public final class ClientFactory {
    private ClientFactory() {
    }

    /** readTimeoutSeconds 0 = no read timeout (a long-lived stream). */
    public static HttpClientImpl from(OkHttpClient base, long readTimeoutSeconds) {
        return new HttpClientImpl(base.newBuilder().readTimeout(readTimeoutSeconds, TimeUnit.SECONDS).build());
    }
}
