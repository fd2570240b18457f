// Stand-in: androidx.activity SystemBarStyle, the scrim colours of one system bar and how to tell a dark theme.
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;

import kotlin.jvm.functions.Function1;

public final class SystemBarStyle {
    public final int lightScrim;
    public final int darkScrim;
    /** Resources -> Boolean: whether the bar sits on a dark theme. */
    public final Function1<Resources, Boolean> darkCheck;

    public SystemBarStyle(int lightScrim, int darkScrim, Function1<Resources, Boolean> darkCheck) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.darkCheck = darkCheck;
    }

    /** Transparent bar whose icons follow the night mode of the configuration. */
    public static SystemBarStyle auto() {
        return new SystemBarStyle(Color.TRANSPARENT, Color.TRANSPARENT, resources ->
                (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
    }
}
