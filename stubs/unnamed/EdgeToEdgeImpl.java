// Stand-in: androidx.activity EdgeToEdgeImpl, the edge-to-edge setup that lays the content under the system bars.
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class EdgeToEdgeImpl {
    /**
     * Lets the content draw under the bars, paints each bar with its style's scrim and picks dark
     * bar icons on a light theme and light icons on a dark one.
     */
    public void apply(SystemBarStyle statusStyle, SystemBarStyle navigationStyle, Window window, View view,
            boolean statusDark, boolean navigationDark) {
        window.setStatusBarColor(statusDark ? statusStyle.darkScrim : statusStyle.lightScrim);
        window.setNavigationBarColor(navigationDark ? navigationStyle.darkScrim : navigationStyle.lightScrim);
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
            WindowControllerImpl bars = new WindowControllerImpl(window);
            bars.setLightStatusBars(!statusDark);
            bars.setLightNavigationBars(!navigationDark);
        } else {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (!statusDark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (!navigationDark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            view.setSystemUiVisibility(flags);
        }
    }
}
