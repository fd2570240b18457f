package unnamed;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

/** Stand-in: OkHttp utility members the code names; hands on to okhttp3.internal.Util. */
public final class HttpUtils {
    public static final TimeZone UTC = Util.UTC;

    private HttpUtils() {
    }

    /** A duration in seconds as checked milliseconds. */
    public static int checkDuration(String name, long seconds) {
        return Util.checkDuration(name, seconds, TimeUnit.SECONDS);
    }
}
