package unnamed;

import io.github.galtetor.rwr.ui.MainActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of the main screen's chip rows (a composable of composer and flags): calls
 * ItemsList again with its options, selection, label and select functions and the caller's flags
 * plus the force bit.
 */
public final class ItemsListRestartLambda implements Function2 {
    public final MainActivity activity;
    public final List list;
    public final Object selection;
    public final Function1 labelFor;
    public final Function1 onSelect;
    public final int flags;

    public ItemsListRestartLambda(MainActivity activity, List list, Object selection, Function1 labelFor, Function1 onSelect, int flags) {
        this.activity = activity;
        this.list = list;
        this.selection = selection;
        this.labelFor = labelFor;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        activity.ItemsList(list, selection, labelFor, onSelect, (UiComposer) composerArg, ChangedFlags.update(flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
