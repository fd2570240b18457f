// Stand-in: the gap of Compose's Arrangement.spacedBy, drawn as a transparent LinearLayout divider.
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

public final class Gaps {
    private Gaps() {
    }

    /** Puts a gap of the arrangement's size between the visible children of layout. */
    public static void apply(LinearLayout layout, SpacedArrangement arrangement, float density) {
        int px = arrangement == null ? 0 : Math.round(arrangement.space * density);
        if (px <= 0) {
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            layout.setDividerDrawable(null);
            return;
        }
        Drawable current = layout.getDividerDrawable();
        if (current != null && current.getIntrinsicWidth() == px && current.getIntrinsicHeight() == px) {
            return;
        }
        GradientDrawable gap = new GradientDrawable();
        gap.setColor(Color.TRANSPARENT);
        gap.setSize(px, px);
        layout.setDividerDrawable(gap);
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }
}
