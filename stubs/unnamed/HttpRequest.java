/*
 * Builds the okhttp3.Request once and copies its headers, name then value, into a HeaderList.
 */
package unnamed;

import okhttp3.Request;

/** Stand-in: OkHttp's request; built by okhttp3.Request.Builder, headers copied into the code's HeaderList. */
public final class HttpRequest {
    public final Request request;
    public final HeaderList headers;

    public HttpRequest(Request.Builder builder) {
        this.request = builder.build();
        String[] namesAndValues = new String[request.headers().size() * 2];
        for (int i = 0; i < request.headers().size(); i++) {
            namesAndValues[i * 2] = request.headers().name(i);
            namesAndValues[i * 2 + 1] = request.headers().value(i);
        }
        this.headers = new HeaderList(namesAndValues);
    }

    public Request.Builder newBuilder() {
        return request.newBuilder();
    }
}
