// Stand-in: the restart lambda of ThemeComposables.ThemeLayoutDefaults.
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Invoking runs ThemeLayoutDefaults again with the stored arguments on the given composer, with
 * the lowest bit of changed set.
 */
public final class ThemeDefaultsRestart implements Function2 {
    public final ColorPalette palette;
    public final ShapeScheme shapes;
    public final TypeScale typography;
    public final ComposableBlock content;
    public final int changed;

    public ThemeDefaultsRestart(ColorPalette palette, ShapeScheme shapes, TypeScale typography, ComposableBlock content,
            int changed) {
        this.palette = palette;
        this.shapes = shapes;
        this.typography = typography;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ThemeComposables.ThemeLayoutDefaults(palette, shapes, typography, content, (UiComposer) composer,
                ChangedFlags.update(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
