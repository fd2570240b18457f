// Stand-in: Compose's Alignment constants.
package unnamed;

import android.view.Gravity;

/**
 * Values are Android gravity flags, not the bias alignments Compose uses.
 */
public final class AlignmentConstants {
    public static final VerticalAlignment top = new VerticalAlignment(Gravity.TOP);
    public static final VerticalAlignment centerVertically = new VerticalAlignment(Gravity.CENTER_VERTICAL);
    /** Alignment.TopStart. */
    public static final BoxAlignment topStart = new BoxAlignment(Gravity.TOP | Gravity.START);
    /** Alignment.TopEnd. */
    public static final BoxAlignment topEnd = new BoxAlignment(Gravity.TOP | Gravity.END);
    /** Alignment.Center. */
    public static final BoxAlignment center = new BoxAlignment(Gravity.CENTER);

    private AlignmentConstants() {
    }
}
