/*
 * Node element that carries two functions into a node state: createState copies both into a new
 * NodeState, and updateState overwrites them on an existing one. Equality compares the two
 * functions by reference and the hash combines their hashes, so pairs holding the same function
 * instances are equal and hash alike.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class NodePair extends NodeBase {
    public final Function1 first;
    public final Function1 second;

    public NodePair(Function1 first, Function1 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final ViewState createState() {
        NodeState state = new NodeState();
        state.first = this.first;
        state.second = this.second;
        return state;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof NodePair)) {
            return false;
        } else {
            NodePair other = (NodePair) object;
            // Reference comparison: pairs built from equal but distinct function objects are not
            // equal.
            if (this.first != other.first) {
                return false;
            } else {
                return this.second == other.second;
            }
        }
    }

    @Override
    public final void updateState(ViewState state) {
        NodeState nodeState = (NodeState) state;
        nodeState.first = this.first;
        nodeState.second = this.second;
    }

    @Override
    public final int hashCode() {
        // A null function counts as 0; with hashes h1 and h2 the result is 31 * h1 + h2.
        int hash = this.first != null ? this.first.hashCode() : 0;
        hash = hash * 31 + (this.second != null ? this.second.hashCode() : 0);
        return hash;
    }
}
