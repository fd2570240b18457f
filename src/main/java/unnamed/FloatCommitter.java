package unnamed;

import io.github.galtetor.rwr.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;

/**
 * End-of-drag handlers of the main screen's sliders (Function0): each writes the slider's value
 * under the key the watcher reads, angles as floats (0 max_head_angle, 1 max_gaze_angle) and
 * seconds as rounded ints (2 cooldown_sec, 3 pre_sec, 4 post_sec).
 */
public final class FloatCommitter implements Function0 {
    public final MainActivity activity;
    public final FloatStateValue state;
    public final byte kind;

    public FloatCommitter(MainActivity activity, FloatStateValue state, byte kind) {
        this.activity = activity;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        float value = state.getFloatValue();
        android.content.SharedPreferences preferences = activity.prefs.preferences;
        switch (kind) {
            case 0:
                preferences.edit().putFloat("max_head_angle", value).apply();
                break;
            case 1:
                preferences.edit().putFloat("max_gaze_angle", value).apply();
                break;
            case 2:
                preferences.edit().putInt("cooldown_sec", MathKt.roundToInt(value)).apply();
                break;
            case 3:
                preferences.edit().putInt("pre_sec", MathKt.roundToInt(value)).apply();
                break;
            case 4:
                preferences.edit().putInt("post_sec", MathKt.roundToInt(value)).apply();
                break;
            default:
                throw new IllegalStateException("no committer of kind " + kind);
        }
        return kotlin.Unit.INSTANCE;
    }
}
