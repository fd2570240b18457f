/*
 * Immutable state holder that reports only whether it is active. It never carries an inner state
 * (getState returns null) and prints as Empty{Active} or Empty{New}.
 */
package unnamed;

public final class EmptyState implements EmptyStateBase {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final IState getState() {
        return null;
    }

    @Override
    public final String toString() {
        return "Empty{" + (this.active ? "Active" : "New") + '}';
    }
}
