package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Stand-in: Kotlin's closeFinally (the close at the end of use {}); hands on to kotlin.io.CloseableKt. Also Compose's isSystemInDarkTheme(). */
public final class CloseHelper {
    private CloseHelper() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** Compose's isSystemInDarkTheme(): whether the configuration's night mode is on. */
    public static boolean isDarkTheme(UiComposer composer) {
        int night = composer.getContext().getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return night == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }
}
