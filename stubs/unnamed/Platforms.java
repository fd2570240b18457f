package unnamed;

import okhttp3.internal.platform.Platform;

/** Stand-in: OkHttp's current platform; hands on to okhttp3.internal.platform.Platform.get(). */
public final class Platforms {
    public static final PlatformImpl CURRENT = new PlatformImpl(Platform.get());

    private Platforms() {
    }
}
