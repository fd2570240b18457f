/*
 * Holds the card's number, face and first flags so that a recomposition can call
 * DebugActivity.faceItem again with the same arguments.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import io.github.galtetor.rwr.ui.DebugActivity;

/** Restart of DebugActivity.faceItem: composes the face card again with its first flags. */
public final class FaceItemRestart implements Function2 {
    public final DebugActivity activity;
    public final int number;
    public final ClassifiedFace face;
    public final int changed;

    public FaceItemRestart(DebugActivity activity, int number, ClassifiedFace face, int changed) {
        this.activity = activity;
        this.number = number;
        this.face = face;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // The low bit is set in the stored flags before ChangedFlags.update, and the flags passed
        // to invoke are ignored.
        activity.faceItem(number, face, (UiComposer) composerArg, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }
}
