// Stand-in: androidx.activity EdgeToEdge.enable with the default (automatic) bar styles.
package unnamed;

import android.view.View;
import android.view.Window;

public final class EdgeToEdge {
    private EdgeToEdge() {
    }

    public static void enable(HostActivity activity) {
        SystemBarStyle statusStyle = SystemBarStyle.auto();
        SystemBarStyle navigationStyle = SystemBarStyle.auto();
        Window window = activity.getWindow();
        View view = window.getDecorView();
        new ClipExportTask(new EdgeToEdgeImpl(), statusStyle, navigationStyle, activity, view, (byte) 0).run();
    }
}
