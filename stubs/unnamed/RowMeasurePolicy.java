// Stand-in: Compose's RowMeasurePolicy: a horizontal LinearLayout with the arrangement's gap and vertical alignment.
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Objects;

public final class RowMeasurePolicy implements MeasurePolicy {
    public final SpacedArrangement arrangement;
    public final VerticalAlignment alignment;

    public RowMeasurePolicy(SpacedArrangement arrangement, VerticalAlignment alignment) {
        this.arrangement = arrangement;
        this.alignment = alignment;
    }

    @Override
    public boolean fits(View view) {
        return view != null && view.getClass() == LinearLayout.class;
    }

    @Override
    public ViewGroup createLayout(Context context) {
        return new LinearLayout(context);
    }

    @Override
    public void configure(ViewGroup layout, float density) {
        LinearLayout linear = (LinearLayout) layout;
        linear.setOrientation(LinearLayout.HORIZONTAL);
        // Unlike Compose's Row, which measures its children itself, this stub sets LinearLayout
        // gravity, and a missing arrangement or alignment falls back to start and top.
        int horizontal = arrangement.alignment == null ? Gravity.START : arrangement.alignment.gravity();
        linear.setGravity(horizontal | (alignment == null ? Gravity.TOP : alignment.gravity));
        Gaps.apply(linear, arrangement, density);
    }

    @Override
    public int childGravity() {
        return -1;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RowMeasurePolicy)) {
            return false;
        }
        RowMeasurePolicy that = (RowMeasurePolicy) other;
        return Objects.equals(that.arrangement, arrangement) && Objects.equals(that.alignment, alignment);
    }

    @Override
    public int hashCode() {
        return Objects.hash(arrangement, alignment);
    }
}
