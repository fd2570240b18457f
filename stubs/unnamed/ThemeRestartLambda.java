// Stand-in: the restart lambda of ThemeComposables.ThemeLayout.
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Invoking runs ThemeLayout again with the stored arguments on the given composer, ignoring kind,
 * with the lowest bit of changed set.
 */
public final class ThemeRestartLambda implements Function2 {
    public final ColorPalette palette;
    public final ThemeExtras extras;
    public final ShapeScheme shapes;
    public final TypeScale typography;
    public final ComposableBlock content;
    public final int changed;
    public final byte kind;

    public ThemeRestartLambda(ColorPalette palette, ThemeExtras extras, ShapeScheme shapes, TypeScale typography,
            ComposableBlock content, int changed, byte kind) {
        this.palette = palette;
        this.extras = extras;
        this.shapes = shapes;
        this.typography = typography;
        this.content = content;
        this.changed = changed;
        this.kind = kind;
    }

    /** The code builds kind 1 only: ThemeLayout again with the original arguments. */
    @Override
    public Object invoke(Object composer, Object ignored) {
        ThemeComposables.ThemeLayout(palette, extras, shapes, typography, content, (UiComposer) composer,
                ChangedFlags.update(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
