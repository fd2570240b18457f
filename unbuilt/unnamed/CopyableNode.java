package unnamed;

public final class CopyableNode extends NodeBase {
    public int count;

    public CopyableNode(long snapshotId, int count) {
        super(snapshotId);
        this.count = count;
    }

    @Override
    public final NodeBase copyAt(long snapshotId) {
        return new CopyableNode(snapshotId, this.count);
    }

    @Override
    public final void copyFrom(NodeBase source) {
        // A null source throws here. A source of another type fails the cast.
        source.getClass();
        this.count = ((CopyableNode) source).count;
    }
}
