// Stand-in: the alignment lambda Compose's Arrangement.spacedBy keeps (merged lambda; kind 2 aligns to the start).
package unnamed;

import android.view.Gravity;

public final class AlignmentLambda {
    public final byte kind;

    public AlignmentLambda(byte kind) {
        this.kind = kind;
    }

    /** Where leftover space puts the children, as an Android gravity: start for kind 2. */
    public int gravity() {
        return kind == 2 ? Gravity.START : Gravity.NO_GRAVITY;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AlignmentLambda && ((AlignmentLambda) other).kind == kind;
    }

    @Override
    public int hashCode() {
        return kind;
    }
}
