package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import io.github.galtetor.rwr.ui.DebugActivity;
import io.github.galtetor.rwr.ui.MainActivity;
import io.github.galtetor.rwr.ui.ServerSettingsActivity;

/**
 * Composable contents (Function2 of composer and flags, or Function3 with a scope first); the kind
 * picks the body. Server settings screen: kind 1 is the root, the app theme (dark or light as the
 * system is) around kind 2, a surface filling the window around kind 3, which shows the settings of
 * the client (arg1); the int constructor makes kind 0, the restart of that content, called again
 * with its flags.
 */
public final class ContentLambda implements Function2, Function3 {
    public final Object arg0;
    public final Object arg1;
    public final int flags;
    public final byte kind;

    public ContentLambda(ServerSettingsActivity activity, ServerConfig client, byte kind) {
        this.arg0 = activity;
        this.arg1 = client;
        this.flags = 0;
        this.kind = kind;
    }

    public ContentLambda(ServerSettingsActivity activity, ServerConfig client, int flags) {
        this.arg0 = activity;
        this.arg1 = client;
        this.flags = flags;
        this.kind = 0;
    }

    public ContentLambda(Object arg0, Object arg1, byte kind) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.flags = 0;
        this.kind = kind;
    }

    public ContentLambda(Object arg0, byte kind) {
        this.arg0 = arg0;
        this.arg1 = null;
        this.flags = 0;
        this.kind = kind;
    }

    /** The debug screen's legend: kind 8. */
    public ContentLambda(Object owner) {
        this.arg0 = owner;
        this.arg1 = null;
        this.flags = 0;
        this.kind = 8;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        switch (kind) {
            case 0:
                ((ServerSettingsActivity) arg0).content((ServerConfig) arg1, composer, ChangedFlags.update(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    ThemeComposables.ThemeLayoutDefaults(ColorSchemes.isDarkTheme(composer) ? ColorSchemes.dark() : ColorSchemes.light(), null, null, ComposableLambdas.remember(1191620390, new ContentLambda(arg0, arg1, (byte) 2), composer), composer, 3072);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    SurfaceComposables.surface(SizeModifiers.fillAll, null, 0L, 0L, 0.0f, ComposableLambdas.remember(-1979563271, new ContentLambda(arg0, arg1, (byte) 3), composer), composer, 12582918, 126);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    ((ServerSettingsActivity) arg0).content((ServerConfig) arg1, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                // The main screen's Unpair dialog, confirm button (arg0 the activity, arg1 the
                // dialog's visibility): closes the dialog and unpairs on the screen's lifecycle
                // scope.
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    MainActivity activity = (MainActivity) arg0;
                    MutableState dialogVisible = (MutableState) arg1;
                    boolean changed = composer.changed(activity) | composer.changed(dialogVisible);
                    Object onConfirm = composer.rememberedValue();
                    if (changed || onConfirm == ComposeSlots.empty) {
                        onConfirm = (Function0) () -> {
                            dialogVisible.setValue(Boolean.FALSE);
                            ServerConfig client = (ServerConfig) activity.serverConfigState.getValue();
                            if (client != null) {
                                CoroutineBuilders.launch(LifecycleScopes.scopeOf(activity), null, null, new UnpairCoroutine(activity, client).unpairBlock(), 3);
                            }
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(onConfirm);
                    }
                    Buttons.textButton((Function0) onConfirm, null, false, null, null, null, null,
                            ComposableLambdas.remember(-1129786125, new ButtonLabel("Unpair"), composer), composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("no content of kind " + kind);
        }
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object flagsArg) {
        switch (kind) {
            case 8: {
                // The debug screen's legend (arg0 the DebugActivity), in a flow row: one entry per
                // verdict, in the colour its boxes are drawn in.
                UiComposer composer = (UiComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                if (composer.shouldRun(flags & 1, (flags & 0x11) != 16)) {
                    TextStyle style = ((TypeScale) composer.consume(TypographyLocal.typographyKey)).noteStyle;
                    for (FaceVerdict verdict : FaceVerdict.values()) {
                        TextComposables.text("\u25a0 " + verdict.label, null, DebugActivity.colorFor(verdict), 0L, null, null,
                                0L, 0L, 0, false, 0, 0, style, composer, 0, 131066);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // The main screen's Start/Stop button text; arg0 is the watching state.
                UiComposer composer = (UiComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                if (composer.shouldRun(flags & 1, (flags & 0x11) != 16)) {
                    String label = ((Boolean) ((StateHolder) arg0).getValue()) ? "Stop watching" : "Start watching";
                    TextComposables.text(label, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("no scoped content of kind " + kind);
        }
    }
}
