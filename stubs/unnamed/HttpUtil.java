package unnamed;

import okhttp3.internal.Util;

/** Stand-in: OkHttp's sensitive-header test; hands on to okhttp3.internal.Util. */
public final class HttpUtil {
    private HttpUtil() {
    }

    public static boolean isSensitiveHeader(String name) {
        return Util.isSensitiveHeader(name);
    }
}
