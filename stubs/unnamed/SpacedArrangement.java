// Stand-in: Compose's Arrangement.spacedBy: a fixed gap between the children of a row or column.
package unnamed;

import java.util.Objects;

public final class SpacedArrangement {
    /** Gap in dp. */
    public final float space;
    public final AlignmentLambda alignment;

    public SpacedArrangement(float space, AlignmentLambda alignment) {
        this.space = space;
        this.alignment = alignment;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SpacedArrangement)) {
            return false;
        }
        SpacedArrangement that = (SpacedArrangement) other;
        return Float.compare(that.space, space) == 0 && Objects.equals(that.alignment, alignment);
    }

    @Override
    public int hashCode() {
        return Objects.hash(space, alignment);
    }
}
