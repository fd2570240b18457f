package unnamed;

import io.github.galtetor.rwr.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambdas of the main screen's rows (a composable of composer and flags): each calls its
 * row again with the arguments it had and the caller's flags plus the force bit. Kind 0 is
 * StatusRow (the fix-it action), kind 1 SwitchRow (the change handler).
 */
public final class RowRestartLambda implements Function2 {
    public final MainActivity activity;
    public final String title;
    public final boolean value;
    public final Object handler;
    public final int flags;
    public final byte kind;

    public RowRestartLambda(MainActivity activity, String title, boolean value, Object handler, int flags, byte kind) {
        this.activity = activity;
        this.title = title;
        this.value = value;
        this.handler = handler;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        switch (kind) {
            case 0:
                activity.StatusRow(title, value, (Function0) handler, composer, ChangedFlags.update(flags | 1));
                break;
            case 1:
                activity.SwitchRow(title, value, (Function1) handler, composer, ChangedFlags.update(flags | 1));
                break;
            default:
                throw new IllegalStateException("no row of kind " + kind);
        }
        return kotlin.Unit.INSTANCE;
    }
}
