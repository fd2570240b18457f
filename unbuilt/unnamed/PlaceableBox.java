/*
 * Keeps a size packed as width in the high 32 bits and height in the low 32, plus packed
 * constraints. Whenever either changes, updateLayout clamps the size into the constraint range and
 * centers it. Subclasses supply alignment lookup and layout.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public abstract class PlaceableBox {
    public int anchorX;
    public int anchorY;
    public long packedSize = 0;
    public long constraints = LayoutDefaults.defaultConstraints;

    public long packedOffset = 0;

    public Object getContent() {
        return null;
    }

    public int getHeight() {
        // Masking keeps the low 32 bits, which hold the height.
        return (int) (packedSize & 4294967295L);
    }

    public int getWidth() {
        // The arithmetic shift returns the high 32 bits, which hold the width.
        return (int) (packedSize >> 32);
    }

    public abstract int alignmentOffset(AlignmentKey key);

    public abstract void layout(long offset, float depth, Function1 provider);

    // Clamps the packed size into the constraints and stores half the difference as the offset.
    public final void updateLayout() {
        anchorX = RangesKt.coerceIn((int) (packedSize >> 32), ConstraintsUtil.minWidth(constraints), ConstraintsUtil.maxWidth(constraints));
        anchorY = RangesKt.coerceIn((int) (packedSize & 4294967295L), ConstraintsUtil.minHeight(constraints), ConstraintsUtil.maxHeight(constraints));
        // Example: width 100 with minimum width 120 gives anchorX 120 and x offset (120-100)/2 =
        // 10; width 200 with maximum 150 gives -25. The y half is masked so that a negative value
        // cannot overwrite the x bits.
        packedOffset = ((long) ((anchorX - (int) (packedSize >> 32)) / 2) << 32) | ((long) ((anchorY - (int) (packedSize & 4294967295L)) / 2) & 4294967295L);
    }

    public final void setPackedSize(long newValue) {
        // An equal value returns early and skips the layout update.
        if (!IntSizeUtil.areEqual(this.packedSize, newValue)) {
            this.packedSize = newValue;
            updateLayout();
        }
    }

    public final void setConstraints(long newValue) {
        if (!ConstraintsUtil.areEqual(this.constraints, newValue)) {
            this.constraints = newValue;
            updateLayout();
        }
    }
}
