// Stand-in: Compose's ComposeUiNode, the node type the node setters apply to.
package unnamed;

public interface Node {
}
