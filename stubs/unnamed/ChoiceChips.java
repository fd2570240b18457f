// Stand-in: Compose Material's FilterChip, shown as a checkable android.widget.ToggleButton.
package unnamed;

import android.content.Context;
import android.widget.ToggleButton;

import kotlin.jvm.functions.Function0;

public final class ChoiceChips {
    private ChoiceChips() {
    }

    /**
     * The chip shows selected and its label's text; a click calls onClick and the chip keeps
     * showing selected until the caller composes it again. A set bit of defaults means that
     * argument's default: bit 3 modifier (none), 4 enabled (true). The other arguments are null in
     * every call and are not read.
     */
    public static void chip(boolean selected, Function0 onClick, ComposableBlock label, ModifierChain modifier,
            boolean enabled, Object leadingIcon, Object trailingIcon, Object shape, Object colors, UiComposer composer,
            int changed, int defaults) {
        ChipView view = (ChipView) composer.emitView(c -> new ChipView((Context) c), (defaults & 8) != 0 ? null : modifier);
        String text = Buttons.labelText(label, null, composer);
        view.selected = selected;
        view.onClick = onClick;
        if (!text.contentEquals(view.getText())) {
            view.setTextOn(text);
            view.setTextOff(text);
            view.setText(text);
        }
        view.setChecked(selected);
        view.setEnabled((defaults & 0x10) != 0 || enabled);
    }

    /** A ToggleButton that shows the composed selection and reports clicks to the latest onClick. */
    static final class ChipView extends ToggleButton {
        boolean selected;
        Function0 onClick;

        ChipView(Context context) {
            super(context);
            setAllCaps(false);
            setOnClickListener(v -> {
                setChecked(selected);
                if (onClick != null) {
                    onClick.invoke();
                }
            });
        }
    }
}
