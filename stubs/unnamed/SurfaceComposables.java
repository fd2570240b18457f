// Stand-in: Compose Material's Surface, shown as a FrameLayout filled with the background colour.
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

public final class SurfaceComposables {
    private SurfaceComposables() {
    }

    /**
     * A set bit of defaults means that argument's default: bit 1 shape (square), 2 colour (the
     * palette's background). The content colour and elevations are not drawn: text takes the
     * palette's content colour by itself.
     */
    public static void surface(ModifierChain modifier, SurfaceShape shape, long color, long contentColor,
            float tonalElevation, ComposableBlock content, UiComposer composer, int changed, int defaults) {
        ColorPalette palette = (ColorPalette) composer.consume(PaletteLocal.paletteKey);
        long fill = (defaults & 4) != 0 || color == Colors.UNSPECIFIED ? palette.background : color;
        float radius = (defaults & 2) != 0 || shape == null ? 0.0F : shape.radiusDp;
        FrameLayout surface = (FrameLayout) composer.beginViewNode(c -> new FrameLayout((Context) c), modifier);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radius * surface.getResources().getDisplayMetrics().density);
        background.setColor(Colors.toArgb(fill));
        surface.setBackground(background);
        content.invoke(composer, Integer.valueOf(0));
        composer.endViewNode();
    }
}
