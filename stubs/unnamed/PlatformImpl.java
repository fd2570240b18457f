package unnamed;

import okhttp3.internal.platform.Platform;

/** Stand-in: OkHttp's platform; hands on to okhttp3.internal.platform.Platform. */
public final class PlatformImpl {
    public final Platform platform;

    public PlatformImpl(Platform platform) {
        this.platform = platform;
    }

    /** A trace of the current call site, kept with a call for leak reports. */
    public Object captureTrace() {
        return platform.getStackTraceForCloseable("response.body().close()");
    }
}
