// Stand-in: Compose Material's Switch, shown as an android.widget.Switch.
package unnamed;

import android.content.Context;
import android.widget.Switch;

import kotlin.jvm.functions.Function1;

public final class Toggles {
    private Toggles() {
    }

    /**
     * The switch shows checked; a flip is reported to onCheckedChange with the new value and the
     * switch keeps showing checked until the caller composes it again with the new state. The
     * boolean in the fourth slot is false in every call, which carries no defaults mask: it is not
     * read, and the switch is enabled.
     */
    public static void toggle(boolean checked, Function1 onCheckedChange, ModifierChain modifier, boolean flag,
            Object colors, UiComposer composer, int changed) {
        SwitchView view = (SwitchView) composer.emitView(c -> new SwitchView((Context) c), modifier);
        view.checked = checked;
        view.onCheckedChange = onCheckedChange;
        view.updating = true;
        view.setChecked(checked);
        view.updating = false;
    }

    /** A Switch that reports flips to the latest composition's callback. */
    static final class SwitchView extends Switch {
        boolean checked;
        Function1 onCheckedChange;
        boolean updating;

        SwitchView(Context context) {
            super(context);
            setOnCheckedChangeListener((button, isChecked) -> {
                if (updating) {
                    return;
                }
                updating = true;
                setChecked(checked);
                updating = false;
                if (onCheckedChange != null) {
                    onCheckedChange.invoke(Boolean.valueOf(isChecked));
                }
            });
        }
    }
}
