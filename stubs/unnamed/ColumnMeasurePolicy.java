// Stand-in: Compose's ColumnMeasurePolicy: a vertical LinearLayout with the arrangement's gap.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Objects;

public final class ColumnMeasurePolicy implements MeasurePolicy {
    public final SpacedArrangement arrangement;

    /**
     * Only a vertical arrangement is kept: Compose's ColumnMeasurePolicy also takes a horizontal
     * alignment, for which this stub has no field.
     */
    public ColumnMeasurePolicy(SpacedArrangement arrangement) {
        this.arrangement = arrangement;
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
        linear.setOrientation(LinearLayout.VERTICAL);
        Gaps.apply(linear, arrangement, density);
    }

    @Override
    public int childGravity() {
        return -1;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColumnMeasurePolicy && Objects.equals(((ColumnMeasurePolicy) other).arrangement, arrangement);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(arrangement) + 1;
    }
}
