package unnamed;

import okhttp3.internal.Util;

/** Stand-in: OkHttp's string scanning helpers for URLs; hands on to okhttp3.internal.Util. */
public final class UrlScan {
    public static final byte[] bytes = Util.EMPTY_BYTE_ARRAY;

    private UrlScan() {
    }

    public static int skipLeadingWhitespace(String text, int pos, int limit) {
        return Util.indexOfFirstNonAsciiWhitespace(text, pos, limit);
    }

    public static int skipTrailingWhitespace(String text, int pos, int limit) {
        return Util.indexOfLastNonAsciiWhitespace(text, pos, limit);
    }

    /** The first index of any of delimiters in [pos, limit), or limit. */
    public static int delimiterOffset(String text, String delimiters, int pos, int limit) {
        return Util.delimiterOffset(text, delimiters, pos, limit);
    }

    /** The first index of delimiter in [pos, limit), or limit. */
    public static int charOffset(String text, char delimiter, int pos, int limit) {
        return Util.delimiterOffset(text, delimiter, pos, limit);
    }
}
