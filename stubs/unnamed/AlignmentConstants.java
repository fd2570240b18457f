// Stand-in: Compose's Alignment constants and ComposeUiNode's setters (SetMeasurePolicy, SetCompositionLocalMap, SetCompositeKeyHash, SetModifier).
package unnamed;

import android.view.Gravity;

public final class AlignmentConstants {
    public static final VerticalAlignment top = new VerticalAlignment(Gravity.TOP);
    public static final VerticalAlignment centerVertically = new VerticalAlignment(Gravity.CENTER_VERTICAL);
    /** Alignment.TopStart. */
    public static final BoxAlignment BOX_ALIGNMENT = new BoxAlignment(Gravity.TOP | Gravity.START);
    /** Alignment.TopEnd. */
    public static final BoxAlignment BADGE_ALIGNMENT = new BoxAlignment(Gravity.TOP | Gravity.END);
    /** Alignment.Center. */
    public static final BoxAlignment center = new BoxAlignment(Gravity.CENTER);

    public static final ActionDispatcher setMeasurePolicy = new ActionDispatcher((byte) 25);
    public static final ActionDispatcher setLocals = new ActionDispatcher((byte) 24);
    public static final ActionDispatcher setKeyHash = new ActionDispatcher((byte) 26);
    public static final ActionDispatcher setModifier = new ActionDispatcher((byte) 23);

    private AlignmentConstants() {
    }
}
