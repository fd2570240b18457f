// Stand-in: Compose's Modifier companion, the empty modifier chain.
package unnamed;

public final class EmptyModifier extends ModifierChain {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    private EmptyModifier() {
        super(null);
    }

    @Override
    public ModifierChain then(ModifierChain other) {
        return other;
    }
}
