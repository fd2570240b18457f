// Stand-in: Compose's DelegatingNode, a modifier node entry that hands work to a chain of delegates.
package unnamed;

public class DelegatingNode extends ModifierNode {
    /** First delegate; the others follow through child. */
    public ModifierNode delegate;
}
