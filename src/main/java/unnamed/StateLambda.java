/*
 * Builds the Unpair dialog's Cancel button as a composable body. Each run either skips, when the
 * composer allows it, or passes the text button a click handler kept in the composition. The
 * handler is a ToggleAction of kind 4 over the same MutableState the dialog's visibility reads, so
 * a click sets it to false and closes the dialog.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The Unpair dialog's dismiss button (a composable of composer and flags); kind 1: a text button
 * "Cancel" that closes the dialog.
 */
public final class StateLambda implements Function2 {
    public final MutableState dialogVisible;
    public final byte kind;

    public StateLambda(MutableState dialogVisible, byte kind) {
        this.dialogVisible = dialogVisible;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (kind) {
            case 1: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                // Composes unless the composer lets it skip: the second argument is (flags & 3) !=
                // 2, so flags 2 gives false while flags 0, 1 or 3 give true.
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    Object onClick = composer.rememberedValue();
                    // The remembered slot keeps the click handler across recompositions; only
                    // while it is still empty is a ToggleAction made and stored, so later runs
                    // reuse that one object.
                    if (onClick == ComposeSlots.empty) {
                        onClick = new ToggleAction(dialogVisible, (byte) 4);
                        composer.updateRememberedValue(onClick);
                    }
                    Buttons.textButton((Function0) onClick, null, false, null, null, null, null,
                            ComposableLambdas.remember(-1549637170, new ButtonLabel("Cancel"), composer), composer, 805306368, 510);
                } else {
                    // Skipping leaves the group's earlier output in place.
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            default:
                // Only kind 1 has a body here; any other kind is a construction error.
                throw new IllegalStateException("no content of kind " + kind);
        }
    }
}
