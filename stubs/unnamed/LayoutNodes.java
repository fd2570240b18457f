// Stand-in: Compose's ComposeUiNode.Constructor, the factory of layout nodes.
package unnamed;

public final class LayoutNodes {
    public static final NodeFactory factory = new NodeFactory();

    private LayoutNodes() {
    }
}
