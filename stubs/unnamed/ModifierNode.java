// Stand-in: Compose's Modifier.Node, one entry of a layout node's modifier node chain.
package unnamed;

public class ModifierNode implements DelegatableNode {
    /** The node this entry stands for (itself unless it is a delegate's wrapper). */
    public ModifierNode node = this;
    /** The next entry toward the end of the chain. */
    public ModifierNode child;
    /** What this entry reacts to, as bit flags (0x8000: composition locals). */
    public int kinds;
    /** The kinds of this entry and every entry after it. */
    public int aggregateKinds;
    public boolean attached;
    /** Set when the locals changed while the entry was detached. */
    public boolean pendingUpdate;

    public void onLayoutDirectionChanged() {
    }

    /** Called when the locals the entry reads have changed. */
    public void onLocalsChanged() {
    }
}
