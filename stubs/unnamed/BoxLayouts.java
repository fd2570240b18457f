// Stand-in: Compose's Box measure policy: a FrameLayout whose children sit at the content alignment.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Objects;

public final class BoxLayouts {
    private BoxLayouts() {
    }

    public static MeasurePolicy boxMeasurePolicy(BoxAlignment alignment, boolean propagateMinConstraints) {
        return new Policy(alignment, propagateMinConstraints);
    }

    static final class Policy implements MeasurePolicy {
        final BoxAlignment alignment;
        /** Children are at least as large as the box (they fill it). */
        final boolean propagateMinConstraints;

        Policy(BoxAlignment alignment, boolean propagateMinConstraints) {
            this.alignment = alignment;
            this.propagateMinConstraints = propagateMinConstraints;
        }

        @Override
        public boolean fits(View view) {
            return view != null && view.getClass() == FrameLayout.class;
        }

        @Override
        public ViewGroup createLayout(Context context) {
            return new FrameLayout(context);
        }

        @Override
        public void configure(ViewGroup layout, float density) {
            // A FrameLayout has no orientation or gap: the children's gravity places them.
        }

        @Override
        public int childGravity() {
            return alignment == null ? -1 : alignment.gravity;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Policy)) {
                return false;
            }
            Policy that = (Policy) other;
            return that.propagateMinConstraints == propagateMinConstraints && Objects.equals(that.alignment, alignment);
        }

        @Override
        public int hashCode() {
            return Objects.hash(alignment, propagateMinConstraints);
        }
    }
}
