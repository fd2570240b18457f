package unnamed;

import java.util.List;

import okhttp3.HttpUrl;

/** Stand-in: OkHttp's parsed http(s) URL; hands on to okhttp3.HttpUrl. */
public final class ParsedUrl {
    public final HttpUrl url;
    public final String scheme;
    public final String host;
    public final int port;

    /** Parts decoded, url the encoded whole. */
    public ParsedUrl(String scheme, String username, String password, String host, int port, List pathSegments,
            List queryNamesAndValues, String fragment, String url) {
        this.url = new HttpUrl(scheme, username, password, host, port, pathSegments, queryNamesAndValues, fragment, url);
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }

    public String encodedUsername() {
        return url.encodedUsername();
    }

    public String encodedPassword() {
        return url.encodedPassword();
    }

    public List encodedPathSegments() {
        return url.encodedPathSegments();
    }

    public String encodedQuery() {
        return url.encodedQuery();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
