/*
 * Opens a server screen from the main activity according to kind, and returns Unit so it can serve
 * as a click callback that yields no result.
 */
package unnamed;

import android.content.Intent;

import io.github.galtetor.rwr.ui.MainActivity;
import io.github.galtetor.rwr.ui.PairActivity;
import io.github.galtetor.rwr.ui.ServerSettingsActivity;

import kotlin.jvm.functions.Function0;

/**
 * Buttons of the main screen's Server section (Function0); the kind picks the screen opened: 4
 * pairing, 5 the paired server's settings.
 */
public final class ConnectAction implements Function0 {
    public final MainActivity activity;
    public final byte kind;

    public ConnectAction(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 4:
                // An explicit intent names the target class, so the system opens that screen
                // directly rather than resolving it by action.
                activity.startActivity(new Intent(activity, PairActivity.class));
                break;
            case 5:
                activity.startActivity(new Intent(activity, ServerSettingsActivity.class));
                break;
            // A kind other than 4 or 5 fails only when the button is pressed, not when the handler
            // is built.
            default:
                throw new IllegalStateException("no action of kind " + kind);
        }
        return kotlin.Unit.INSTANCE;
    }
}
