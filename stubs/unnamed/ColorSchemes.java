// Stand-in: Compose Material's lightColorScheme()/darkColorScheme(), as two plain palettes, and Compose's isSystemInDarkTheme().
package unnamed;

public final class ColorSchemes {
    private ColorSchemes() {
    }

    public static ColorPalette light() {
        return new ColorPalette(0xFF3B5BA9L, 0xFFFFFFFFL, 0xFFFDFBFFL, 0xFF1B1B1FL, 0xFFEEF0F8L, 0xFF5D5E67L,
                0xFFBA1A1AL, 0xFFBA1A1AL);
    }

    public static ColorPalette dark() {
        return new ColorPalette(0xFFB0C6FFL, 0xFF00297AL, 0xFF1B1B1FL, 0xFFE4E2E6L, 0xFF2A2B31L, 0xFFC6C6D0L,
                0xFFFFB4ABL, 0xFF93000AL);
    }

    /** Compose's isSystemInDarkTheme(): whether the configuration's night mode is on. */
    public static boolean isDarkTheme(UiComposer composer) {
        int night = composer.getContext().getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return night == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }
}
