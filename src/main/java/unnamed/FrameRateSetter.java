package unnamed;

import io.github.galtetor.rwr.ui.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * Select handler of the camera frame rate chips (Function1 of the Integer rate); kind 14 sets the
 * remembered rate and writes camera_fps.
 */
public final class FrameRateSetter implements Function1 {
    public final MainActivity activity;
    public final IntState state;
    public final byte kind;

    public FrameRateSetter(MainActivity activity, IntState state, byte kind) {
        this.activity = activity;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 14: {
                int fps = ((Integer) value).intValue();
                state.setInt(fps);
                activity.prefs.preferences.edit().putInt("camera_fps", fps).apply();
                return kotlin.Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("no setter of kind " + kind);
        }
    }
}
