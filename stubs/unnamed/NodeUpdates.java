// Stand-in: Compose's locals-changed notification of a modifier node entry.
package unnamed;

public final class NodeUpdates {
    private NodeUpdates() {
    }

    public static void onLocalsChanged(ModifierNode node) {
        node.pendingUpdate = false;
        node.onLocalsChanged();
    }
}
