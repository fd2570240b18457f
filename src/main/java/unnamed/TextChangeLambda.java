package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A text field's change handler (Function1 of the new text). Kind 3 writes the text into the
 * field's state (the pairing screen's link field and the dialog's phone name).
 */
public final class TextChangeLambda implements Function1 {
    public final StateHolder state;
    public final byte kind;

    public TextChangeLambda(StateHolder state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object text) {
        ((MutableState) state).setValue(text);
        return kotlin.Unit.INSTANCE;
    }
}
