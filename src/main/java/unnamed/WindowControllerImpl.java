package unnamed;

import android.view.Window;

public final class WindowControllerImpl extends WindowControllerBase {
    @Override
    public final void setLightNavigationBars(boolean z) {
        // Passes the flag to set, or 0 to clear, only the navigation bar's light appearance.
        WindowInsetsHelper.setLightNavigationBars(insetsController, z ? 16 : 0);
    }

    public WindowControllerImpl(Window window) {
        super(window);
    }

    @Override
    public final void setLightStatusBars(boolean z) {
        WindowInsetsHelper.setLightStatusBars(insetsController, z ? 8 : 0);
    }
}
