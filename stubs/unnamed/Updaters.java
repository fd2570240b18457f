// Stand-in: Compose's node Updater (set, and the composite key hash step).
package unnamed;

import kotlin.jvm.functions.Function2;

public final class Updaters {
    private Updaters() {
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
