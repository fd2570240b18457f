/*
 * Records how long an operation ran before it failed, and sorts the exception into error type 2
 * (cancelled or aborted), 1 (illegal argument) or 0 (anything else).
 */
package unnamed;

import android.os.SystemClock;

public final class FailureInfo {
    public final Throwable cause;
    public final byte errorType;
    public final long elapsedMillis;

    public FailureInfo(long startTimeMs, Exception throwable) {
        // elapsedRealtime counts milliseconds since boot, so startTimeMs must come from the same
        // clock.
        this.elapsedMillis = SystemClock.elapsedRealtime() - startTimeMs;
        if (throwable instanceof CancelledFailure) {
            this.errorType = 2;
            this.cause = throwable;
            return;
        }
        if (throwable instanceof WrappedFailure) {
            // A WrappedFailure is unwrapped to its cause, or kept as itself if it has none. For
            // example, a wrapped IllegalArgumentException stores that exception with type 1.
            Throwable actualCause = throwable.getCause();
            if (actualCause == null) {
                actualCause = throwable;
            }
            this.cause = actualCause;
            if (actualCause instanceof AbortedFailure) {
                this.errorType = 2;
                return;
            } else if (actualCause instanceof IllegalArgumentException) {
                this.errorType = 1;
                return;
            } else {
                this.errorType = 0;
                return;
            }
        }
        // Any other exception is stored unchanged with type 0.
        this.errorType = 0;
        this.cause = throwable;
    }
}
