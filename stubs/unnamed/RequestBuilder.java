package unnamed;

import okhttp3.Request;

/** Stand-in: OkHttp's request builder; hands on to okhttp3.Request.Builder. */
public final class RequestBuilder {
    public final Request.Builder builder;

    public RequestBuilder() {
        this.builder = new Request.Builder();
    }

    public RequestBuilder(Request request) {
        this.builder = request.newBuilder();
    }

    /** ws: and wss: URLs are taken as http: and https:. */
    public RequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public RequestBuilder header(String name, String value) {
        builder.header(name, value);
        return this;
    }
}
