package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import io.github.galtetor.rwr.ui.DebugActivity;

/**
 * DebugActivity's composable lambdas (composer, flags); kind picks the body. Kind 1 is the
 * screen's root (the theme, dark or light like the system, around kind 2), kind 2 the surface
 * around kind 0, kind 0 the debug screen itself; kinds 3 and 4 are the restarts of debugScreen and
 * legendRow, which call them again with the flags they were first called with.
 */
public final class DebugScreenLambda implements Function2 {
    public final DebugActivity activity;
    public final int changed;
    public final byte kind;

    public DebugScreenLambda(DebugActivity activity, byte kind) {
        this(activity, 0, kind);
    }

    public DebugScreenLambda(DebugActivity activity, int changed, byte kind) {
        this.activity = activity;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        switch (kind) {
            case 0:
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    activity.debugScreen(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 1:
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    ThemeComposables.ThemeLayoutDefaults(ColorSchemes.isDarkTheme(composer) ? ColorSchemes.dark() : ColorSchemes.light(), null, null,
                            ComposableLambdas.remember(-1183612937, new DebugScreenLambda(activity, (byte) 2), composer), composer, 3072);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 2:
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    SurfaceComposables.surface(SizeModifiers.fillAll, null, 0L, 0L, 0.0F,
                            ComposableLambdas.remember(-604120515, new DebugScreenLambda(activity, (byte) 0), composer), composer, 12582918, 126);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 3:
                activity.debugScreen(composer, ChangedFlags.update(changed | 1));
                break;
            case 4:
                activity.legendRow(composer, ChangedFlags.update(changed | 1));
                break;
            default:
                throw new IllegalStateException("no debug screen composable of kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
