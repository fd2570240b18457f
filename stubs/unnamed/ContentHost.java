// Stand-in: Compose's ComponentActivity.setContent: composes the content into the activity's content view; the activity's lifecycle ends it.
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

public final class ContentHost {
    private static final Map<HostActivity, Composition> COMPOSITIONS = new WeakHashMap<>();

    private ContentHost() {
    }

    /** Shows content in activity: the first call composes it now, a later one replaces the content and recomposes. */
    public static void setContent(HostActivity activity, ComposableBlock content) {
        Composition existing = COMPOSITIONS.get(activity);
        if (existing != null) {
            existing.content = content;
            existing.recompose();
            return;
        }
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Composition composition = new Composition(activity, root, content);
        COMPOSITIONS.put(activity, composition);
        activity.lifecycle.addObserver(event -> {
            if (event == LifecycleEvent.ON_DESTROY) {
                composition.dispose();
                COMPOSITIONS.remove(activity);
            }
        });
        composition.recompose();
    }
}
