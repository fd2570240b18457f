/*
 * A LiveValue whose postValue can be called from any thread. Each call stores the newest value
 * under the lock, and only the call that finds nothing pending schedules postTask on the main
 * looper. Later posts made before that task runs only overwrite the pending value.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadValue extends LiveValue {
    public MainThreadValue() {
    }

    public MainThreadValue(Object value) {
        super(value);
    }

    @Override
    public final void postValue(final Object value) {
        final boolean shouldPost;
        synchronized (this.lock) {
            // True only when no value is pending, which limits scheduling to one task per pending
            // value.
            shouldPost = this.pendingValue == LiveValue.UNSET;
            this.pendingValue = value;
        }
        if (shouldPost) {
            MainExecutor executor = MainExecutor.getInstance();
            Runnable runnable = this.postTask;
            DefaultExecutor delegate = executor.delegate;
            // Double-checked lazy creation: the second check under the lock keeps two racing
            // threads from each building a Handler. An async handler's messages are not held back
            // by sync barriers on the main looper.
            if (delegate.mainHandler == null) {
                synchronized (delegate.lock) {
                    if (delegate.mainHandler == null) {
                        delegate.mainHandler = Handler.createAsync(Looper.getMainLooper());
                    }
                }
            }
            delegate.mainHandler.post(runnable);
        }
    }
}
