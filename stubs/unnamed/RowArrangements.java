// Stand-in: Compose's Arrangement.Start: children packed at the start with no gap.
package unnamed;

public final class RowArrangements {
    public static final SpacedArrangement start = new SpacedArrangement(0.0F, new AlignmentLambda((byte) 2));

    private RowArrangements() {
    }
}
