/*
 * Installed on each activity by ProcessLifecycleCallbacks. It raises the shared tracker's start
 * and resume counts after an activity starts or resumes. Only the change from zero to one acts: it
 * dispatches ON_START or ON_RESUME when that event is pending, or else cancels the delayed pause
 * runnable.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

public final class ActivityPostCallbacks extends ActivityCallbacksAdapter {

    public final ProcessLifecycleTracker owner;

    public ActivityPostCallbacks(ProcessLifecycleTracker tracker) {
        super();
        this.owner = tracker;
    }

    @Override
    public final void onActivityPostResumed(Activity activity) {
        // getClass() serves only as a null check and throws on a null activity.
        activity.getClass();
        ProcessLifecycleTracker tracker = this.owner;
        int resumes = tracker.resumedCount + 1;
        tracker.resumedCount = resumes;
        // Later resumes, while another activity is already resumed, change nothing but the count.
        if (resumes != 1) {
            return;
        }
        // If no resume is pending, the last pause was recent enough that its delayed runnable is
        // still queued, and removing it stops that pause from being reported.
        if (!tracker.pendingResume) {
            Handler mainThreadHandler = tracker.handler;
            mainThreadHandler.getClass();
            mainThreadHandler.removeCallbacks(tracker.delayedPauseRunnable);
        } else {
            tracker.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
            tracker.pendingResume = false;
        }
    }

    @Override
    public final void onActivityPostStarted(Activity activity) {
        activity.getClass();
        ProcessLifecycleTracker tracker = this.owner;
        int starts = tracker.startedCount + 1;
        tracker.startedCount = starts;
        // ON_START is dispatched only on the first start, and only after onActivityStopped has set
        // pendingStart.
        if (starts == 1 && tracker.pendingStart) {
            tracker.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_START);
            tracker.pendingStart = false;
        }
    }
}
