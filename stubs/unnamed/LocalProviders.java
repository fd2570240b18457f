// Stand-in: Compose's CompositionLocalProvider, composing content with composition local values provided.
package unnamed;

public final class LocalProviders {
    private LocalProviders() {
    }

    public static void provideAll(LocalBinding[] bindings, ComposableBlock content, UiComposer composer, int changed) {
        composer.startProviders(bindings);
        // The content's own change bits sit one slot up (bits 4..6) in the caller's flags.
        content.invoke(composer, Integer.valueOf(changed >> 3 & 0xe));
        composer.endProviders();
    }
}
