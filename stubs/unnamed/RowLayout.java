// Stand-in: Compose's rowMeasurePolicy (the measure policy of Row).
package unnamed;

public final class RowLayout {
    private RowLayout() {
    }

    public static RowMeasurePolicy rowPolicy(SpacedArrangement arrangement, VerticalAlignment alignment, UiComposer composer, int changed) {
        return new RowMeasurePolicy(arrangement, alignment);
    }
}
