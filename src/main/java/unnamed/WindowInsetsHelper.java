/*
 * Static wrappers over WindowInsetsController.setSystemBarsAppearance and
 * WindowInsets.Builder.setInsets; each setter changes only the appearance bits named by its mask.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    public static void clearAppearance(WindowInsetsController windowInsetsController, int mask) {
        // An appearance of 0 clears exactly the bits in mask and leaves other appearance bits as
        // they were.
        windowInsetsController.setSystemBarsAppearance(0, mask);
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController, int appearance) {
        // Because the mask is this one flag, any other bits in appearance are ignored.
        windowInsetsController.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController, int appearance) {
        windowInsetsController.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
