/*
 * An immutable value describing one selection handle: its kind, packed position, anchor and
 * visibility. Equality, hashing and text are built field by field, with the position compared and
 * printed through PackedOffset rather than as a raw long.
 */
package unnamed;

public final class SelectionHandleInfo {
    public final HandleKind handle;
    public final long position;
    public final HandleAnchor anchor;
    public final boolean visible;

    public SelectionHandleInfo(HandleKind handle, long position, HandleAnchor anchor, boolean visible) {
        this.handle = handle;
        this.position = position;
        this.anchor = anchor;
        this.visible = visible;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectionHandleInfo)) {
            return false;
        }

        SelectionHandleInfo that = (SelectionHandleInfo) other;
        // handle and anchor are compared by reference, and position through PackedOffset.same.
        return
                handle == that.handle &&
                PackedOffset.same(position, that.position) &&
                anchor == that.anchor &&
                visible == that.visible;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31, hashing the position
        // through CommonUtil.hashStep.
        int result = handle.hashCode() * 31;
        result = CommonUtil.hashStep(position, result, 31);
        result = (anchor.hashCode() + result) * 31;
        return Boolean.hashCode(visible) + result;
    }

    @Override
    public String toString() {
        return "SelectionHandleInfo(handle=" + handle + ", position=" + PackedOffset.describe(position) + ", anchor=" + anchor + ", " +
                "visible=" + visible + ")";
    }
}
