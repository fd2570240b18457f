// Stand-in: CameraX's log helper; hands on to android.util.Log.isLoggable.
package unnamed;

import android.util.Log;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** Whether messages of this level (Log.DEBUG = 3, ...) are logged for the tag. */
    public static boolean isLoggable(int level, String tag) {
        return Log.isLoggable(tag, level);
    }
}
