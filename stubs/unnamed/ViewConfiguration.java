// Stand-in: Compose's ViewConfiguration, the platform's touch settings a layout node keeps.
package unnamed;

import android.content.Context;

public final class ViewConfiguration {
    public final android.view.ViewConfiguration platform;

    public ViewConfiguration(Context context) {
        this.platform = android.view.ViewConfiguration.get(context);
    }
}
