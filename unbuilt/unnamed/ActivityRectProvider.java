/*
 * Computes a bounds Rect for an activity; DEFAULT holds a shared DefaultProvider.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public interface ActivityRectProvider {
   DefaultProvider DEFAULT = DefaultProvider.INSTANCE;

   Rect computeBounds(Activity activity);
}
