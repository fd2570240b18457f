// Stand-in: androidx.lifecycle ServiceLifecycleDispatcher, which moves a service's lifecycle from its callbacks.
package unnamed;

public final class LifecycleDispatcher {
    public final LifecycleRegistry registry;

    public LifecycleDispatcher(LifecycleOwner owner) {
        this.registry = new LifecycleRegistry(owner);
    }

    /** Called from the service's callbacks on the main thread; observers run at once. */
    public void dispatch(LifecycleEvent event) {
        registry.handleLifecycleEvent(event);
    }
}
