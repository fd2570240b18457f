/*
 * Lowers the shared tracker's start and resume counts when activities stop or pause. It installs
 * ActivityPostCallbacks on each activity before creation, and those raise the counts. When the
 * last activity pauses, it schedules the delayed pause runnable. When the last activity stops
 * while pendingResume is true, it dispatches ON_STOP and sets pendingStart, so the next first
 * start dispatches ON_START again.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public final class ProcessLifecycleCallbacks extends ActivityCallbacksAdapter {

    public final ProcessLifecycleTracker owner;

    public ProcessLifecycleCallbacks(ProcessLifecycleTracker tracker) {
        super();
        this.owner = tracker;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only null-checks the activity.
        activity.getClass();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
        ProcessLifecycleTracker tracker = this.owner;
        int resumes = tracker.resumedCount - 1;
        tracker.resumedCount = resumes;
        if (resumes == 0) {
            Handler mainThreadHandler = tracker.handler;
            mainThreadHandler.getClass();
            // A resume within 700 ms removes this runnable in ActivityPostCallbacks, so a quick
            // pause and resume dispatches no events.
            mainThreadHandler.postDelayed(tracker.delayedPauseRunnable, 700L);
        }
    }

    @Override
    public final void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        // Each new activity gets its own post-callback listener through the per-activity
        // registration API.
        activity.registerActivityLifecycleCallbacks(new ActivityPostCallbacks(this.owner));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
        ProcessLifecycleTracker tracker = this.owner;
        int starts = tracker.startedCount - 1;
        tracker.startedCount = starts;
        // If pendingResume is false, the count drops with no ON_STOP dispatched.
        if (starts == 0 && tracker.pendingResume) {
            tracker.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
            tracker.pendingStart = true;
        }
    }
}
