// Stand-in: Compose's MeasurePolicy; here it names the Android layout that lays out a node's children.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MeasurePolicy {
    /** Whether view is a layout this policy can configure (otherwise the node makes a new one). */
    boolean fits(View view);

    ViewGroup createLayout(Context context);

    /** Sets orientation, gravity and spacing on layout; density is pixels per dp. */
    void configure(ViewGroup layout, float density);

    /** Gravity a child gets when its modifier names none, or -1. */
    int childGravity();
}
