/*
 * Renders the text inside a "Save to" chip, picking the shown name from the SaveTarget it was
 * built with. When the composer allows a skip, nothing is drawn and the earlier output stays.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** Label of a "Save to" chip (a composable of composer and flags); kind 13 shows the target's name. */
public final class TargetLabel implements Function2 {
    public final SaveTarget target;
    public final byte kind;

    public TargetLabel(SaveTarget target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (kind) {
            case 13: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    // Only GALLERY and IMMICH have their own names; every other value, null
                    // included, falls through to "Gallery + Immich".
                    String label = target == SaveTarget.GALLERY ? "Gallery" : target == SaveTarget.IMMICH ? "Immich" : "Gallery + Immich";
                    // Apart from the label and composer, the text is left to its default styling.
                    TextComposables.text(label, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            default:
                // Any kind but 13 is a construction error.
                throw new IllegalStateException("no label of kind " + kind);
        }
    }
}
