// Stand-in: CameraX camera2-pipe's Log (tag CXCP): whether a level is logged; hands on to android.util.Log.isLoggable.
package unnamed;

import android.util.Log;

public final class PipeLog {
    private PipeLog() {
    }

    /** Whether messages of this level (Log.DEBUG = 3, ...) are logged for the tag. */
    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }
}
