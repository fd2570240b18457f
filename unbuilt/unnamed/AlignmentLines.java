/*
 * Collects alignment-line offsets for one layout owner into values. A node's own lines come from
 * its measure result in mode 0, or from its lookahead delegate in mode 1. accumulate carries a
 * child's position up the node chain to the owner's inner node and merges it into values, and
 * reset rebuilds values from the children and the inner node. The usage flags decide what
 * requestApply asks the parent and owner to redo, and, through hasPendingChanges, which owner
 * updateTarget picks.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AlignmentLines {
    public boolean usedDuringParentMeasurement;
    public boolean usedDuringParentLayout;
    public boolean previousUsedDuringParentLayout;
    public boolean usedByModifierMeasurement;
    public boolean usedByModifierLayout;
    public final LayoutOwner owner;
    public LayoutOwner target;
    public final byte mode;
    /**
     * Starts true and is cleared only by reset; requestApply sets it again.
     */
    public boolean dirty;
    /**
     * Maps each alignment key to its merged integer offset, accumulated up to the owner's inner
     * node.
     */
    public final HashMap values;

    public AlignmentLines(LayoutOwner node, byte mode) {
        this.mode = mode;
        owner = node;
        dirty = true;
        values = new HashMap();
    }

    public Map valuesOf(CoordinatorNode node) {
        switch (mode) {
            case 0:
                return node.measureResult().alignmentLines();
            default: // case 1:
                LookaheadNode layout = node.lookaheadDelegate();
                return layout.measureResult().alignmentLines();
        }
    }

    public int intValueOf(CoordinatorNode node, AlignmentKey alignmentLine) {
        switch (mode) {
            case 0:
                return node.alignmentValue(alignmentLine);
            default: { // case 1:
                MeasuredNode lookaheadLayoutCoordinates = node.lookaheadDelegate();
                return lookaheadLayoutCoordinates.alignmentValue(alignmentLine);
            }
        }
    }

    public boolean hasPendingChanges() {
        // usedDuringParentLayout does not count as a pending change here.
        return usedDuringParentMeasurement || previousUsedDuringParentLayout || usedByModifierMeasurement || usedByModifierLayout;
    }

    public boolean hasTarget() {
        // Calls updateTarget first, so this can change target.
        updateTarget();
        return target != null;
    }

    public void accumulate(AlignmentKey alignmentLine, int childPosition, CoordinatorNode node) {
        // The offset is packed as two 32-bit float halves in one long, and both halves start at
        // childPosition; 5 becomes 5.0f in each. Each pass applies current's own transform. Mode 0
        // maps through the layer matrix unless it is identity, then adds the node position. Mode 1
        // adds the lookahead offset, whose two int halves are turned into floats in place.
        final float position = childPosition;
        // Both halves of the packed offset start at the child position
        final long childPositionLong = (((long) Float.floatToRawIntBits(position)) << 32)
                | (Float.floatToRawIntBits(position) & 0xffffffffL);
        long acc = childPositionLong;
        CoordinatorNode current = node;
        while (true) {
            switch (mode) {
                case 0: {
                    final NodeLayer layer = current.layer;
                    if (layer != null) {
                        final MatrixLayer matrixLayer = (MatrixLayer) layer;
                        final float[] matrix = matrixLayer.matrix();
                        if (!matrixLayer.identity) {
                            acc = MatrixPoints.map(acc, matrix);
                        }
                    }
                    acc = IntOffsets.offsetBy(acc, current.position);
                    break;
                }
                default: { // case 1:
                    final long transform = current.lookaheadDelegate().offset;
                    acc = PackedOffset.plus(
                            (Float.floatToRawIntBits((int) (transform & 0xffffffffL)) & 0xffffffffL)
                                    | (((long) Float.floatToRawIntBits((int) (transform >> 32))) << 32),
                            acc);
                    break;
                }
            }
            // The walk stops once the parent is the owner's inner node, which is not transformed.
            // If a parent along the way has this line itself, the running offset is reset to that
            // parent's value in both halves and carried on from there.
            final CoordinatorNode parent = current.parent;
            current = parent;

            if(parent.equals(owner.innerNode())) {
                break;
            }

            final Map lines = valuesOf(parent);
            if (lines.containsKey(alignmentLine)) {
                final float value = intValueOf(parent, alignmentLine);
                acc = (((long) Float.floatToRawIntBits(value)) << 32)
                        | (Float.floatToRawIntBits(value) & 0xffffffffL);
            }
        }
        // HorizontalAlignmentKey lines read the low half, and others the high half. Math.round
        // rounds .5 up, so 2.5 gives 3.
        int offset = Math.round(alignmentLine instanceof HorizontalAlignmentKey ?
                Float.intBitsToFloat((int) (acc & 0xffffffffL)) :
                Float.intBitsToFloat((int) (acc >> 32)));

        // A key already present is combined with the new offset by the key's merger, which is
        // called with the previous value first.
        if (values.containsKey(alignmentLine)) {
            final int previous = ((Number) MapUtil.getValue(values, alignmentLine)).intValue();
            offset = ((Number) alignmentLine.merger.invoke(previous, offset)).intValue();
        }
        values.put(alignmentLine, offset);
    }

    public void reset() {
        // The child callback runs before the inner node's own lines are added, so for a key both
        // provide, putAll leaves the inner node's value.
        values.clear();
        owner.forEachChildOwner(new ModeCallback(
                this,
                (byte) 3
        ));
        values.putAll(valuesOf(owner.innerNode()));
        dirty = false;
    }

    public void requestApply() {
        // Through the last line this recurses via parentOwner up to the root, marking every
        // ancestor's tracker dirty.
        dirty = true;

        final LayoutOwner owner = this.owner;
        final LayoutOwner parentAlignmentLinesOwner = owner.parentOwner();
        if (parentAlignmentLinesOwner == null) {
            return;
        }

        // usedDuringParentMeasurement asks the parent to remeasure. Only without it do previousUsedDuringParentLayout or
        // usedDuringParentLayout ask the parent for layout.
        if (usedDuringParentMeasurement) {
            parentAlignmentLinesOwner.requestRemeasure();
        } else {
            if (previousUsedDuringParentLayout || usedDuringParentLayout) parentAlignmentLinesOwner.requestLayout();
        }

        if (usedByModifierMeasurement) owner.requestRemeasure();
        if (usedByModifierLayout) owner.requestLayout();

        parentAlignmentLinesOwner.tracker().requestApply();
    }

    /**
     * Points target at the nearest owner with pending changes. That is this owner if it has
     * any, else the parent's cached target if still pending, else the grandparent's target after
     * refreshing it.
     */
    public void updateTarget() {
        if (!hasPendingChanges()) {
            final var parentOwner = owner.parentOwner();
            if (parentOwner == null) {
                return;
            }
            // The parent's cached target is reused only while that target still has pending
            // changes.
            final LayoutOwner parentTarget = parentOwner.tracker().target;
            if (parentTarget != null && parentTarget.tracker().hasPendingChanges()) target = parentTarget;
            else {
                final LayoutOwner oldTarget = this.target;
                // A cached target that is still pending is kept, and with no cached target there
                // is nothing to update.
                if (oldTarget == null || oldTarget.tracker().hasPendingChanges()) return;
                else {
                    // Otherwise the old target's parent refreshes its own target first, and this
                    // owner takes that refreshed value, or null when the old target has no parent.
                    final var targetParent = oldTarget.parentOwner();
                    if (targetParent != null) {
                        final AlignmentLines targetParentLines = targetParent.tracker();
                        if (targetParentLines != null) targetParentLines.updateTarget();
                    }
                    final var parentOfTarget = oldTarget.parentOwner();
                    final AlignmentLines tracker = parentOfTarget != null ? parentOfTarget.tracker() : null;
                    target = tracker != null ? tracker.target : null;
                }
            }
        } else target = owner;
    }
}
