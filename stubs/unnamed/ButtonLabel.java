// Stand-in: the text label of a button whose content the code names only by a static field (a RowScope content lambda).
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ButtonLabel implements Function3 {
    public final String text;

    public ButtonLabel(String text) {
        this.text = text;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        TextComposables.text(text, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, (UiComposer) composer, 0,
                262142);
        return kotlin.Unit.INSTANCE;
    }
}
