package unnamed;

import io.github.galtetor.rwr.ui.MainActivity;

import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of the main screen's muted notes (a composable of composer and flags): calls
 * Label again with its text and the caller's flags plus the force bit.
 */
public final class LabelRestartLambda implements Function2 {
    public final MainActivity activity;
    public final String text;
    public final int flags;

    public LabelRestartLambda(MainActivity activity, String text, int flags) {
        this.activity = activity;
        this.text = text;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        activity.Label(text, (UiComposer) composerArg, ChangedFlags.update(flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
