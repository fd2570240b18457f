// Stand-in: Compose's mutableStateOf and the node Updater (set / set-composite-key-hash); also a holder of made-up helper names.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class MathUtils {
    private MathUtils() {
    }

    public static MutableState stateOf(Object value) {
        return new MutableState(value);
    }

    /** Applies setter to the node being set up when value differs from the one applied last pass. */
    public static void update(Function2 setter, UiComposer composer, Object value) {
        if (composer.changed(value)) {
            setter.invoke(composer.currentNode(), value);
        }
    }

    /** After the key hash: the node takes its place's hash and its view follows the node's locals. */
    public static void refreshNode(UiComposer composer) {
        LayoutNode node = composer.currentNode();
        node.keyHash = Long.hashCode(composer.compoundKeyHash);
        node.refresh();
    }
}
