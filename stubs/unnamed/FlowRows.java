// Stand-in: Compose's FlowRow.
package unnamed;

public final class FlowRows {
    private FlowRows() {
    }

    /**
     * Compose's FlowRow: the content's items left to right with the horizontal arrangement's gap,
     * wrapping to new lines the vertical arrangement's gap apart. maxItemsInEachRow limits a line
     * (0 or less: no limit); maxLines is not applied.
     */
    public static void flowRow(ModifierChain modifier, SpacedArrangement horizontalArrangement, SpacedArrangement verticalArrangement,
            VerticalAlignment itemAlignment, int maxItemsInEachRow, int maxLines, ComposableBlock content, UiComposer composer, int changed) {
        FlowRowLayout row = (FlowRowLayout) composer.beginViewNode(c -> new FlowRowLayout((android.content.Context) c), modifier);
        float density = row.getResources().getDisplayMetrics().density;
        int horizontal = horizontalArrangement == null ? 0 : Math.round(horizontalArrangement.space * density);
        int vertical = verticalArrangement == null ? 0 : Math.round(verticalArrangement.space * density);
        row.setGaps(horizontal, vertical, maxItemsInEachRow);
        content.invoke(StackScope.INSTANCE, composer, Integer.valueOf(changed >> 18 & 0xe));
        composer.endViewNode();
    }
}
