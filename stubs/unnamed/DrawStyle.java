// Stand-in: Compose's DrawStyle; this base style fills the shape.
package unnamed;

import android.graphics.Paint;

public class DrawStyle {
    public void applyTo(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
    }
}
