/*
 * Turns boolean light-bar requests into WindowInsetsController appearance flags, passing either
 * the flag or 0 through WindowInsetsHelper on the inherited insetsController.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowControllerImpl extends WindowControllerBase {
    @Override
    public final void setLightNavigationBars(boolean light) {
        // Passing 0 clears only the navigation-bar flag, because the helper uses that flag alone
        // as the mask.
        WindowInsetsHelper.setLightNavigationBars(insetsController, light ? WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS : 0);
    }

    public WindowControllerImpl(Window window) {
        super(window);
    }

    @Override
    public final void setLightStatusBars(boolean light) {
        WindowInsetsHelper.setLightStatusBars(insetsController, light ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0);
    }
}
