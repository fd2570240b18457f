/*
 * Binds palette, extras, ripple, shapes, selection colors and typography as locals around the
 * content. ThemeLayout compares each argument into a dirty bit set and may skip when nothing
 * changed. ThemeLayoutDefaults takes shapes and typography from the current locals and extras from
 * extrasKey, then calls ThemeLayout. Both register a restart lambda with their arguments and the
 * caller's original flags.
 */
package unnamed;

public abstract class ThemeComposables {
    public static final LocalKey extrasKey;

    static {
        // extrasKey is built with a kind-29 SupplierLambda as its factory.
        SupplierLambda defaultFactory = new SupplierLambda((byte) 29);
        extrasKey = new LocalKey(defaultFactory, (byte) 1);
    }

    /** Provides the palette, extras, ripple, shapes, selection colors and typography to the content. */
    public static final void ThemeLayout(ColorPalette palette, ThemeExtras extras, ShapeScheme shapes, TypeScale typography,
            ComposableBlock content, UiComposer composer, int changed) {
        composer.beginRestartGroup(904511636);
        int dirty;
        // Each argument has a field in changed: palette 0x6, extras 0x30, shapes 0x180, typography
        // 0xc00, content 0x6000. A zero field is filled by comparing, with 4 for changed or 2 for
        // same shifted into place (32/16, 256/128 and so on); a nonzero field is kept as the
        // caller set it.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(palette) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(extras) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(shapes) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(typography) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(content) ? 16384 : 8192;
        }
        // 0x2492 means every field reads same and bit 0 is clear; only then is the second argument
        // false.
        if (composer.shouldRun(dirty & 1, (dirty & 0x2493) != 9362)) {
            composer.startDefaults();
            // With bit 0 set and defaults still valid, the defaults group is skipped.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            RippleIndication ripple = Ripples.create(0.0F, 7);
            long primary = palette.primary;
            boolean primaryChanged = composer.changedLong(primary);
            Object selectionSlot = composer.rememberedValue();
            // Selection colors are rebuilt only when the primary color changes: the primary color
            // paired with a copy at 0.4 alpha.
            if (primaryChanged || selectionSlot == ComposeSlots.empty) {
                selectionSlot = new SelectionPalette(primary, Colors.withAlpha(primary, 0.4F));
                composer.updateRememberedValue(selectionSlot);
            }
            LocalBinding[] bindings = new LocalBinding[6];
            SelectionPalette selection = (SelectionPalette) selectionSlot;
            bindings[0] = PaletteLocal.paletteKey.provide(palette);
            bindings[1] = ThemeComposables.extrasKey.provide(extras);
            bindings[2] = IndicationLocals.LOCAL.provide(ripple);
            bindings[3] = ShapeLocals.LOCAL.provide(shapes);
            bindings[4] = SelectionLocals.LOCAL.provide(selection);
            bindings[5] = TypographyLocal.typographyKey.provide(typography);
            LocalProviders.provideAll(bindings,
                    ComposableLambdas.remember(-1750539308, new ThemeContentLambda(typography, content, (byte) 1), composer),
                    composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // On restart, ThemeLayout runs again with the same arguments and the caller's original
            // flags.
            scope.block = new ThemeRestartLambda(palette, extras, shapes, typography, content, changed, (byte) 1);
        }
    }

    /** Same as {@link #ThemeLayout}, taking shapes and typography from the current locals by default. */
    public static final void ThemeLayoutDefaults(ColorPalette palette, ShapeScheme shapes, TypeScale typography,
            ComposableBlock content, UiComposer composer, int changed) {
        composer.beginRestartGroup(-449719819);
        // 0x90 fixes the shapes and typography fields at same, so only palette and content can
        // force composing; 1170 is 0x492, all four fields same with bit 0 clear.
        int dirty = (composer.changed(palette) ? 4 : 2) | changed | 0x90;
        ShapeScheme resolvedShapes;
        TypeScale resolvedTypography;
        if (composer.shouldRun(dirty & 1, (dirty & 0x493) != 1170)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                // Whenever defaults are not skipped, the passed shapes and typography are replaced
                // by the current locals.
                shapes = (ShapeScheme) composer.consume(ShapeLocals.LOCAL);
                typography = (TypeScale) composer.consume(TypographyLocal.typographyKey);
            }
            // Clears the shapes and typography fields, and the & 0xe keeps only palette. For
            // example, changed 0 and a changed palette give dirty 0x94, masked 0x04, and
            // ThemeLayout gets 0x6004.
            int masked = dirty & ~0x3f0;
            resolvedShapes = shapes;
            resolvedTypography = typography;
            composer.endDefaults();
            // Extras always come from the extrasKey local. 0x6000 fills the content field so
            // ThemeLayout does not compare content again.
            ThemeLayout(palette, (ThemeExtras) composer.consume(extrasKey), resolvedShapes, resolvedTypography, content,
                    composer, masked & 0xe | 0x6000);
        } else {
            composer.skipToGroupEnd();
            resolvedTypography = typography;
            resolvedShapes = shapes;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Restart re-enters with the resolved shapes and typography and the original flags.
            scope.block = new ThemeDefaultsRestart(palette, resolvedShapes, resolvedTypography, content, changed);
        }
    }
}
