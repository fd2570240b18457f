// Stand-in: androidx.lifecycle LifecycleOwner, a component whose lifecycle others can follow.
package unnamed;

public interface LifecycleOwner {
    LifecycleRegistry getLifecycle();
}
