package unnamed;

import okhttp3.HttpUrl;

/** Stand-in: OkHttp's URL percent-encoding and decoding; hands on to okhttp3.HttpUrl's. */
// The last int is the code's defaults mask: bit 1 start at 0, bit 2 end at the length; a flag whose
// bit is clear was given by the code, and the code gives only true ones.
public final class PercentCodec {
    private PercentCodec() {
    }

    /** Flags: bit 4 (clear) decodes '+' as a space. */
    public static String percentDecode(int pos, int limit, int mask, String text) {
        return HttpUrl.Companion.percentDecode$okhttp(text, (mask & 1) != 0 ? 0 : pos,
                (mask & 2) != 0 ? text.length() : limit, (mask & 4) == 0);
    }

    /**
     * Encodes the characters of encodeSet (and controls, and non-ASCII unless allowed). Flags, set
     * when their bit is clear: 8 already encoded, 16 strict, 32 '+' is a space, 64 unicode allowed.
     */
    public static String canonicalize(String text, int pos, int limit, String encodeSet, int mask) {
        return HttpUrl.Companion.canonicalize$okhttp(text, (mask & 1) != 0 ? 0 : pos,
                (mask & 2) != 0 ? text.length() : limit, encodeSet, (mask & 8) == 0, (mask & 16) == 0,
                (mask & 32) == 0, (mask & 64) == 0, null);
    }
}
