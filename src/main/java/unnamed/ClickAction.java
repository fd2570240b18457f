/*
 * Runs the click body that kind selects: kind 17 treats owner as a Context and starts watching
 * through TileLauncher, returning Unit; any other kind throws IllegalStateException.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Click handlers (); kind picks the body. Kind 17 is the debug screen's "Start watching". */
public final class ClickAction implements Function0 {
    public final Object owner;
    public final byte kind;

    public ClickAction(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 17:
                // For kind 17, owner must be a Context, or this cast throws ClassCastException.
                TileLauncher.startWatching((Context) owner);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("no click action of kind " + kind);
        }
    }
}
