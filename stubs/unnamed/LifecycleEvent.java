// Stand-in: androidx.lifecycle Lifecycle.Event, the lifecycle events an owner dispatches.
package unnamed;

public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
