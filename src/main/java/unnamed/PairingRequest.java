package unnamed;

import android.net.Uri;

import okhttp3.HttpUrl;

/**
 * What a pairing link (rwr://pair?url=...&code=...&name=...) carries: the server's base URL, the
 * one-time pairing code and the server's name.
 */
public final class PairingRequest {
    public final String url;
    public final String code;
    public final String serverName;

    public PairingRequest(String url, String code, String serverName) {
        this.url = url;
        this.code = code;
        this.serverName = serverName;
    }

    /** The request in a pasted or scanned link; IllegalArgumentException, with a message to show, when it is none. */
    public static PairingRequest parse(String link) {
        Uri uri = Uri.parse(link.trim());
        if (!"rwr".equals(uri.getScheme()) || !"pair".equals(uri.getHost())) {
            throw new IllegalArgumentException("Not an RWR pairing link (rwr://pair?…)");
        }
        String url = uri.getQueryParameter("url");
        String code = uri.getQueryParameter("code");
        if (url == null || HttpUrl.parse(url) == null || code == null || code.isEmpty()) {
            throw new IllegalArgumentException("The pairing link is incomplete");
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        String name = uri.getQueryParameter("name");
        return new PairingRequest(url, code, name == null || name.isEmpty() ? HttpUrl.parse(url).host() : name);
    }
}
