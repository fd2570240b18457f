package unnamed;

import io.github.galtetor.rwr.ui.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * Change handlers of the main screen's switches and option rows (Function1 of the new value): each
 * sets its remembered state and writes the preference the watcher reads. The kind picks the
 * preference: 0 low_resolution, 1 efficient_conversion, 2 the detection mode, 3 ignore_owner, 4
 * overlay_popup, 5 the capture media.
 */
public final class PrefStateSetter implements Function1 {
    public final MainActivity activity;
    public final MutableState state;
    public final byte kind;

    public PrefStateSetter(MainActivity activity, MutableState state, byte kind) {
        this.activity = activity;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        AppPrefs prefs = activity.prefs;
        state.setValue(value);
        switch (kind) {
            case 0:
                prefs.preferences.edit().putBoolean("low_resolution", (Boolean) value).apply();
                break;
            case 1:
                prefs.preferences.edit().putBoolean("efficient_conversion", (Boolean) value).apply();
                break;
            case 2:
                prefs.setMode((DetectionMode) value);
                break;
            case 3:
                prefs.preferences.edit().putBoolean("ignore_owner", (Boolean) value).apply();
                break;
            case 4:
                prefs.preferences.edit().putBoolean("overlay_popup", (Boolean) value).apply();
                break;
            case 5:
                prefs.setMedia((CaptureMedia) value);
                break;
            default:
                throw new IllegalStateException("no setter of kind " + kind);
        }
        return kotlin.Unit.INSTANCE;
    }
}
