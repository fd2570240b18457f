package unnamed;

import okhttp3.internal.HostnamesKt;

/** Stand-in: OkHttp's host canonicalization; hands on to okhttp3.internal.HostnamesKt. */
public final class HostNames {
    private HostNames() {
    }

    /** The host in canonical form (lower case, IP addresses normalised), or null when it is invalid. */
    public static String toCanonical(String host) {
        return HostnamesKt.toCanonicalHost(host);
    }
}
