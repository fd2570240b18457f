// Stand-in: Compose's BoxScope.align: where a child sits inside a box (FrameLayout gravity).
package unnamed;

public final class AlignModifier extends ModifierChain {
    public final BoxAlignment alignment;

    public AlignModifier(ModifierChain prev, BoxAlignment alignment) {
        super(prev);
        this.alignment = alignment;
    }

    @Override
    ModifierChain onto(ModifierChain prev) {
        return new AlignModifier(prev, alignment);
    }

    @Override
    Object[] args() {
        return new Object[] {alignment};
    }

    @Override
    void apply(Spec spec) {
        spec.gravity = alignment.gravity;
    }
}
