// Stand-in: Compose's Modifier.padding(horizontal, vertical), safeDrawingPadding(), background, onPlaced and aspectRatio.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class Modifiers {
    private Modifiers() {
    }

    public static ModifierChain paddingSymmetric(ModifierChain modifier, float horizontal, float vertical) {
        return new ModifierChain.Padding(modifier, horizontal, vertical, horizontal, vertical);
    }

    /** modifier followed by padding by the window's safe-drawing insets. */
    public static ModifierChain safeInsets(ModifierChain modifier) {
        return new ModifierChain.SafeInsets(modifier);
    }

    /** modifier followed by a solid background of color (0xAARRGGBB) in shape. */
    public static ModifierChain background(ModifierChain modifier, long color, Object shape) {
        return new ModifierChain.Background(modifier, color, shape);
    }

    /** modifier followed by onPlaced: each time the node's view is laid out, onPlaced gets the view. */
    public static ModifierChain onPlaced(ModifierChain modifier, Function1 onPlaced) {
        return new ModifierChain.Placed(modifier, onPlaced);
    }

    /** modifier followed by a height that follows the width: ratio = width / height. */
    public static ModifierChain withAspectRatio(ModifierChain modifier, float ratio) {
        return new ModifierChain.AspectRatio(modifier, ratio);
    }
}
