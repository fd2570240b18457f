/*
 * Node holding a count. copyAt clones it under a new j. copyFrom overwrites the count from another
 * CopyableNode, and throws when that node is null or of another class.
 */
package unnamed;

public final class CopyableNode extends NodeBase {
    public int count;

    public CopyableNode(long j, int count) {
        super(j);
        this.count = count;
    }

    @Override
    public final NodeBase copyAt(long j) {
        return new CopyableNode(j, this.count);
    }

    @Override
    public final void copyFrom(NodeBase nodeBase) {
        nodeBase.getClass();
        this.count = ((CopyableNode) nodeBase).count;
    }
}
