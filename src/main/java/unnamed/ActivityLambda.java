package unnamed;

import io.github.galtetor.rwr.ui.ServerSettingsActivity;

import kotlin.jvm.functions.Function2;

/**
 * Kind 19: the label of the server settings' Immich API key field (Function2 of composer and
 * flags). The server never returns the key, only whether it holds one, so the label tells which.
 */
public final class ActivityLambda implements Function2 {
    public final ServerSettingsActivity activity;
    public final byte kind;

    public ActivityLambda(ServerSettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        int flags = ((Integer) flagsArg).intValue();
        if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
            boolean keySet = ((Boolean) activity.immichApiKeySet.getValue()).booleanValue();
            TextComposables.text(keySet ? "Immich API key (saved; type a new one to replace it)" : "Immich API key", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
