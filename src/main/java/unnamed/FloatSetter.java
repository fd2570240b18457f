package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Move handlers of the main screen's sliders (Function1 of the new Float): the remembered value
 * follows the thumb; the preference is written when the drag ends (FloatCommitter). Kinds: 0 head
 * angle, 1 gaze angle, 2 cooldown, 3 seconds before, 4 seconds after.
 */
public final class FloatSetter implements Function1 {
    public final FloatStateValue state;
    public final byte kind;

    public FloatSetter(FloatStateValue state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                state.setFloatValue(((Number) value).floatValue());
                return kotlin.Unit.INSTANCE;
            default:
                throw new IllegalStateException("no setter of kind " + kind);
        }
    }
}
