// Stand-in: Compose's columnMeasurePolicy (the measure policy of Column).
package unnamed;

public final class ColumnLayout {
    private ColumnLayout() {
    }

    public static ColumnMeasurePolicy columnPolicy(SpacedArrangement arrangement, UiComposer composer, int changed) {
        return new ColumnMeasurePolicy(arrangement);
    }
}
