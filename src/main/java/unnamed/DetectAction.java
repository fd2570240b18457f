package unnamed;

import io.github.galtetor.rwr.ui.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * Change handlers of the Server section's detection choices (Function1 of the new Boolean): each
 * sets its remembered state and writes the preference the watcher reads: 6 process_on_server, 7
 * fallback_local.
 */
public final class DetectAction implements Function1 {
    public final MainActivity activity;
    public final MutableState state;
    public final byte kind;

    public DetectAction(MainActivity activity, MutableState state, byte kind) {
        this.activity = activity;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        boolean on = (Boolean) value;
        switch (kind) {
            case 6:
                state.setValue(value);
                activity.prefs.preferences.edit().putBoolean("process_on_server", on).apply();
                break;
            case 7:
                state.setValue(value);
                activity.prefs.preferences.edit().putBoolean("fallback_local", on).apply();
                break;
            default:
                throw new IllegalStateException("no action of kind " + kind);
        }
        return kotlin.Unit.INSTANCE;
    }
}
