package unnamed;

import io.github.galtetor.rwr.ui.MainActivity;

import java.util.List;

/**
 * Restart lambda of the main screen's chip rows (a composable of composer and flags): calls
 * ItemsList again with its options, selection, label and select functions and the caller's flags
 * plus the force bit.
 */
public final class ItemsListRestartLambda implements Func2 {
    public final MainActivity activity;
    public final List list;
    public final Object selection;
    public final ValueProvider labelFor;
    public final ValueProvider onSelect;
    public final int flags;

    public ItemsListRestartLambda(MainActivity activity, List list, Object selection, ValueProvider labelFor, ValueProvider onSelect, int flags) {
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
