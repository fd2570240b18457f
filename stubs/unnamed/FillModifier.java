// Stand-in: Compose's FillElement (fillMaxWidth / fillMaxSize): the node takes the parent's whole width and/or height.
package unnamed;

/**
 * Lines are always filled to their whole size, while Compose's FillElement also takes a fraction,
 * which this stub has no way to express.
 */
public final class FillModifier extends ModifierChain {
    final boolean width;
    final boolean height;

    FillModifier(ModifierChain prev, boolean width, boolean height) {
        super(prev);
        this.width = width;
        this.height = height;
    }

    @Override
    ModifierChain onto(ModifierChain prev) {
        return new FillModifier(prev, width, height);
    }

    @Override
    Object[] args() {
        return new Object[] {width, height};
    }

    @Override
    void apply(Spec spec) {
        if (width) {
            spec.width = Spec.MATCH;
        }
        if (height) {
            spec.height = Spec.MATCH;
        }
    }
}
