// Stand-in: Compose's ScrollState, the scroll offset of a vertically scrolling node.
package unnamed;

public final class ScrollPosition {
    /** Current scroll offset in pixels, kept up to date by the ScrollView that shows it. */
    public int value;
}
