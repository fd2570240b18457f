// Stand-in: Compose's ComponentActivity.setContent: composes the content into the activity's content view.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

public final class ContentHost {
    private static final Map<Activity, Composition> COMPOSITIONS = new WeakHashMap<>();

    private ContentHost() {
    }

    /** Shows content in activity: the first call composes it now, a later one replaces the content and recomposes. */
    public static void setContent(Activity activity, ComposableBlock content) {
        Composition existing = COMPOSITIONS.get(activity);
        if (existing != null && !existing.isDisposed()) {
            existing.content = content;
            existing.recompose();
            return;
        }
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Composition composition = new Composition(activity, root, content);
        COMPOSITIONS.put(activity, composition);
        Application application = activity.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    if (destroyed == activity) {
                        composition.dispose();
                        COMPOSITIONS.remove(activity);
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle b) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }
            });
        }
        composition.recompose();
    }
}
