package unnamed;

import io.github.galtetor.rwr.ui.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * Click handler of a "Save to" chip (Function0); kind 6 makes its target the remembered choice and
 * stores it as the save target.
 */
public final class SaveTargetSelector implements Function0 {
    public final SaveTarget target;
    public final MainActivity activity;
    public final StateHolder state;
    public final byte kind;

    public SaveTargetSelector(SaveTarget target, MainActivity activity, StateHolder state, byte kind) {
        this.target = target;
        this.activity = activity;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 6:
                ((MutableState) state).setValue(target);
                activity.prefs.setSaveTarget(target);
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("no selector of kind " + kind);
        }
    }
}
