// Stand-in: Compose's NodeChain, the modifier node entries of a layout node.
package unnamed;

public final class NodeChain {
    /**
     * First entry. The stand-in keeps the chain's tail entry only (its modifiers become Android view
     * settings), so the head is that tail: it reacts to nothing.
     */
    public ModifierNode head = new ModifierNode();
}
