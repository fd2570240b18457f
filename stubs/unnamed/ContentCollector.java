// Stand-in: Compose's lazy list content builder: collects item contents, then composes them in order.
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function3;

public final class ContentCollector {
    /** Item contents: (scope, composer, flags) composable lambdas. */
    public final ArrayList<Object> items = new ArrayList<>();

    /** Composes every item, each in a group keyed by its position. */
    public void render(ContentHolder holder, UiComposer composer, int changed) {
        for (int i = 0; i < items.size(); i++) {
            composer.startReplaceGroup(i);
            ((Function3) items.get(i)).invoke(holder, composer, Integer.valueOf(changed));
            composer.endGroup(false);
        }
    }
}
