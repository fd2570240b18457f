package unnamed;

import io.github.galtetor.rwr.ui.MainActivity;

import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of the main screen's titled sections (a composable of composer and flags); kind 5
 * calls Section again with its title, content and the caller's flags plus the force bit.
 */
public final class SectionRestartLambda implements Function2 {
    public final MainActivity activity;
    public final String title;
    public final ComposableBlock content;
    public final int flags;
    public final byte kind;

    public SectionRestartLambda(MainActivity activity, String title, ComposableBlock content, int flags, byte kind) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        switch (kind) {
            case 5:
                activity.Section(title, content, composer, ChangedFlags.update(flags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("no section of kind " + kind);
        }
    }
}
