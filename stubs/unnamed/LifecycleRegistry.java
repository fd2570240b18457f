// Stand-in: androidx.lifecycle LifecycleRegistry, the current state of one owner plus its observers.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the state of one lifecycle owner (a HostActivity or WatcherService) and tells observers
 * of every event that changes it. An observer added late is not told of earlier events: it reads
 * getCurrentState() first.
 */
public final class LifecycleRegistry {
    public enum State {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED;

        public boolean isAtLeast(State other) {
            return compareTo(other) >= 0;
        }
    }

    public final LifecycleOwner owner;
    private final CopyOnWriteArrayList<Consumer<LifecycleEvent>> observers = new CopyOnWriteArrayList<>();
    private volatile State state = State.INITIALIZED;
    /** The owner's coroutine scope, made once by LifecycleScopes.scopeOf. */
    public CoroutineScope scope;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public State getCurrentState() {
        return state;
    }

    public void addObserver(Consumer<LifecycleEvent> observer) {
        observers.add(observer);
    }

    public void removeObserver(Consumer<LifecycleEvent> observer) {
        observers.remove(observer);
    }

    /** Moves to the state the event leads to; an event that changes nothing is not passed on. */
    public void handleLifecycleEvent(LifecycleEvent event) {
        State next;
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                next = State.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                next = State.STARTED;
                break;
            case ON_RESUME:
                next = State.RESUMED;
                break;
            default:
                next = State.DESTROYED;
                break;
        }
        if (next == state || state == State.DESTROYED) {
            return;
        }
        state = next;
        for (Consumer<LifecycleEvent> observer : observers) {
            observer.accept(event);
        }
    }
}
