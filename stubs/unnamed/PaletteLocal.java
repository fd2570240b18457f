// Stand-in: Compose Material's LocalColorScheme, the composition local of the ColorPalette.
package unnamed;

public final class PaletteLocal {
    public static final LocalKey paletteKey = new LocalKey(ColorSchemes::light, (byte) 1);

    private PaletteLocal() {
    }
}
