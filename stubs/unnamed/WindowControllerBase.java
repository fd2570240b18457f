// Stand-in: androidx.core WindowInsetsControllerCompat's implementation base, over the window's insets controller (API 30+).
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public abstract class WindowControllerBase {
    public final WindowInsetsController insetsController;

    public WindowControllerBase(Window window) {
        this.insetsController = window.getInsetsController();
    }

    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);
}
