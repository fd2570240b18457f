// Stand-in: androidx.savedstate's SavedStateRegistryOwner, what an embedded Android view is told it may save its state with.
package unnamed;

public interface SavedStateOwner {
}
