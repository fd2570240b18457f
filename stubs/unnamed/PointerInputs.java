// Stand-in: Compose's Modifier.pointerInput: the node's view hands its touch events to the handler.
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputs {
    private PointerInputs() {
    }

    public static ModifierChain pointerInput(ModifierChain modifier, Object key, PointerInputEventHandler handler) {
        return new ModifierChain.PointerInput(modifier, key, handler);
    }
}
