// Stand-in: Compose's DelegatableNode, a modifier node entry that can be reached through a delegate.
package unnamed;

public interface DelegatableNode {
}
