// Stand-in: Compose's rememberComposableLambda, and the background modifier the debug screen's badge uses.
package unnamed;

public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /** The ComposableBlock kept at this place, now calling lambda. */
    public static ComposableBlock remember(int key, Object lambda, UiComposer composer) {
        composer.startReplaceGroup(key);
        Object value = composer.rememberedValue();
        ComposableBlock block;
        if (value == ComposeSlots.empty) {
            block = new ComposableBlock(key, true, lambda);
            composer.updateRememberedValue(block);
        } else {
            block = (ComposableBlock) value;
            block.update(lambda);
        }
        composer.endGroup(false);
        return block;
    }

    /** modifier followed by a solid background of color (0xAARRGGBB) in shape. */
    public static ModifierChain background(ModifierChain modifier, long color, Object shape) {
        return new ModifierChain.Background(modifier, color, shape);
    }
}
