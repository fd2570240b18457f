// Stand-in: Compose's Composer.Empty marker type, the value of a slot nothing has been remembered in yet.
package unnamed;

public final class SlotMarker {
    SlotMarker() {
    }

    @Override
    public String toString() {
        return "Empty";
    }
}
