// Stand-in: Compose's rememberComposableLambda.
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
            // Always tracked here; Compose's rememberComposableLambda takes tracked as an
            // argument.
            block = new ComposableBlock(key, true, lambda);
            composer.updateRememberedValue(block);
        } else {
            block = (ComposableBlock) value;
            block.update(lambda);
        }
        composer.endGroup(false);
        return block;
    }
}
