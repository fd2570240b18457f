package unnamed;

/** Stand-in: Compose's Spacer. */
public final class MathHelper {
    private MathHelper() {
    }

    /** Compose's Spacer: an empty view that takes only the room its modifier gives it. */
    public static void spacer(UiComposer composer, ModifierChain modifier) {
        composer.emitView(c -> new android.widget.Space((android.content.Context) c), modifier);
    }
}
