// Stand-in: Compose's LayoutWeightElement (RowScope/ColumnScope.weight): a share of the row's or column's free space.
package unnamed;

public final class WeightModifier extends ModifierChain {
    public final float weight;
    public final boolean fill;

    public WeightModifier(float weight, boolean fill) {
        this(EmptyModifier.INSTANCE, weight, fill);
    }

    WeightModifier(ModifierChain prev, float weight, boolean fill) {
        super(prev);
        this.weight = weight;
        this.fill = fill;
    }

    @Override
    ModifierChain onto(ModifierChain prev) {
        return new WeightModifier(prev, weight, fill);
    }

    @Override
    Object[] args() {
        return new Object[] {weight, fill};
    }

    /**
     * Sets only the weight and drops fill, unlike Compose, which also passes fill to the parent
     * data.
     */
    @Override
    void apply(Spec spec) {
        spec.weight = weight;
    }
}
