// Stand-in: androidx.core ContextCompat.
package unnamed;

import android.content.Context;
import android.os.Process;

public final class ContextHelper {
    private ContextHelper() {
    }

    public static int checkPermission(Context context, String permission) {
        // Unlike ContextCompat, which throws, a null permission is not rejected here.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static Context getApplicationContext(Context context) {
        return context.getApplicationContext();
    }
}
