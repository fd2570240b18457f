/*
 * Re-runs ServerSettingsActivity.switchRow when the composition restarts that row, from the label,
 * checked value, change handler and flags captured at the original call. The composer handed in at
 * restart is used, and the flags argument passed to invoke is ignored.
 */
package unnamed;

import io.github.galtetor.rwr.ui.ServerSettingsActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The restart of ServerSettingsActivity.switchRow: calls it again with every argument and its flags. */
public final class SwitchRowRestarter implements Function2 {
    public final ServerSettingsActivity activity;
    public final String label;
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final int flags;

    public SwitchRowRestarter(ServerSettingsActivity activity, String label, boolean checked, Function1 onCheckedChange, int flags) {
        this.activity = activity;
        this.label = label;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Sets bit 1 of the saved flags before ChangedFlags.update, e.g. saved flags 6 become 7;
        // the live composer, not a stored one, is passed on.
        activity.switchRow(label, checked, onCheckedChange, (UiComposer) composerArg, ChangedFlags.update(flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
