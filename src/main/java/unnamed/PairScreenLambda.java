package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import io.github.galtetor.rwr.ui.PairActivity;

/**
 * The pairing screen's composables (Function2 of composer and flags); the kind picks the body.
 * Kind 2 is the root: the app theme (dark or light as the system is) around kind 3, a surface
 * filling the window around kind 0, the screen itself. Kind 1 is the dialog's Cancel button. The
 * int constructor makes kind 4, PairContent's restart, which calls it again with its flags.
 */
public final class PairScreenLambda implements Function2 {
    public final PairActivity activity;
    public final int flags;
    public final byte kind;

    public PairScreenLambda(PairActivity activity, byte kind) {
        this.activity = activity;
        this.flags = 0;
        this.kind = kind;
    }

    public PairScreenLambda(PairActivity activity, int flags) {
        this.activity = activity;
        this.flags = flags;
        this.kind = 4;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        switch (kind) {
            case 0:
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    activity.PairContent(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1: {
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    boolean activityChanged = composer.changedInstance(activity);
                    Object onClick = composer.rememberedValue();
                    if (activityChanged || onClick == ComposeSlots.empty) {
                        onClick = new PairActionLambda(activity, (byte) 0);
                        composer.updateRememberedValue(onClick);
                    }
                    // Cancel is disabled while the pairing call runs, like the dismiss request.
                    Buttons.textButton((Function0) onClick, null, !activity.isPairing(), null, null, null, null, ComposableLambdas.remember(1807283606, new ButtonLabel("Cancel"), composer), composer, 805306368, 506);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2:
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    ThemeComposables.ThemeLayoutDefaults(ColorSchemes.isDarkTheme(composer) ? ColorSchemes.dark() : ColorSchemes.light(), null, null, ComposableLambdas.remember(-1085730183, new PairScreenLambda(activity, (byte) 3), composer), composer, 3072);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    SurfaceComposables.surface(SizeModifiers.fillAll, null, 0L, 0L, 0.0f, ComposableLambdas.remember(1414418036, new PairScreenLambda(activity, (byte) 0), composer), composer, 12582918, 126);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                activity.PairContent(composer, ChangedFlags.update(this.flags | 1));
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("no pairing composable of kind " + kind);
        }
    }
}
