// Stand-in: Compose's RememberObserver, told when a remembered value leaves the composition.
package unnamed;

/** A value kept with updateRememberedValue that must stop its work once it is no longer remembered. */
public interface RememberObserver {
    /** Called once when the value's group leaves the composition, its slot is overwritten, or the screen goes. */
    void onForgotten();
}
