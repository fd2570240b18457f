// Stand-in: Compose's Composer.Companion.Empty, the marker of an empty remembered slot.
package unnamed;

public final class ComposeSlots {
    /** What rememberedValue() returns for a slot that holds nothing yet. */
    public static final SlotMarker empty = new SlotMarker();

    private ComposeSlots() {
    }
}
