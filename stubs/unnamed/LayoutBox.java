// Stand-in: Compose's BoxScope.align.
package unnamed;

public final class LayoutBox {
    private LayoutBox() {
    }

    /** A child of a box placed at alignment. */
    public static ModifierChain align(BoxAlignment alignment) {
        return new AlignModifier(EmptyModifier.INSTANCE, alignment);
    }
}
