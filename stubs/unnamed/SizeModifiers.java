// Stand-in: Compose's fillMaxSize, fillMaxWidth and width modifiers.
package unnamed;

public final class SizeModifiers {
    public static final FillModifier fillAll = new FillModifier(EmptyModifier.INSTANCE, true, true);
    public static final FillModifier fillWidth = new FillModifier(EmptyModifier.INSTANCE, true, false);

    private SizeModifiers() {
    }

    public static ModifierChain width(ModifierChain modifier, float dp) {
        return new ModifierChain.Size(modifier, dp, Float.NaN);
    }
}
