package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Stand-in: Kotlin's closeFinally (the close at the end of use {}); hands on to kotlin.io.CloseableKt. */
public final class CloseHelper {
    private CloseHelper() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
