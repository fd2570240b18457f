// Stand-in: Compose's Modifier.padding(all).
package unnamed;

public final class Paddings {
    private Paddings() {
    }

    public static ModifierChain all(ModifierChain modifier, float dp) {
        return new ModifierChain.Padding(modifier, dp, dp, dp, dp);
    }
}
