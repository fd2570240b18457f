package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Open and close of the Unpair dialog (Function0) on its remembered visibility: 3 opens it, 4
 * dismisses it.
 */
public final class ToggleAction implements Function0 {
    public final MutableState dialogVisible;
    public final byte kind;

    public ToggleAction(MutableState dialogVisible, byte kind) {
        this.dialogVisible = dialogVisible;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 3:
                dialogVisible.setValue(Boolean.TRUE);
                break;
            case 4:
                dialogVisible.setValue(Boolean.FALSE);
                break;
            default:
                throw new IllegalStateException("no action of kind " + kind);
        }
        return kotlin.Unit.INSTANCE;
    }
}
