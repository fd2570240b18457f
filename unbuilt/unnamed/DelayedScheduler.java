/*
 * Posts a runnable after a delay in milliseconds and cancels tasks by handle.
 */
package unnamed;

public interface DelayedScheduler {
    ScheduledTask postDelayed(long delayMillis, Runnable runnable, TaskContext taskContext);

    void cancelTask(long j, TaskHandle taskHandle);
}
