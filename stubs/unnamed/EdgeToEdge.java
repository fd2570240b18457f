// Stand-in: androidx.activity EdgeToEdge.enable with the default (automatic) bar styles.
package unnamed;

import android.view.View;
import android.view.Window;

public final class EdgeToEdge {
    private EdgeToEdge() {
    }

    public static void enable(HostActivity activity) {
        StateHolder2 statusStyle = StateHolder2.auto();
        StateHolder2 navigationStyle = StateHolder2.auto();
        Window window = activity.getWindow();
        View view = window.getDecorView();
        new ClipExportTask(new ViewBoundsListener(), statusStyle, navigationStyle, activity, view, (byte) 0).run();
    }
}
