package unnamed;

/** Stand-in: Compose's isSystemInDarkTheme(), and a button label. */
public final class CloseHelper {
    private CloseHelper() {
    }

    /** Label of the debug screen's start button. */
    public static final ComposableBlock startButtonLabel = new ComposableBlock(1185627180, false, new ButtonLabel("Start watching"));

    /** Compose's isSystemInDarkTheme(): whether the configuration's night mode is on. */
    public static boolean isDarkTheme(UiComposer composer) {
        int night = composer.getContext().getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return night == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }
}
