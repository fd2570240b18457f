// Stand-in: Compose's ComposeUiNode.Companion node setters (SetMeasurePolicy, SetCompositionLocalMap, SetCompositeKeyHash, SetModifier).
package unnamed;

public final class UiNodes {
    public static final ActionDispatcher setMeasurePolicy = new ActionDispatcher((byte) 25);
    public static final ActionDispatcher setLocals = new ActionDispatcher((byte) 24);
    public static final ActionDispatcher setKeyHash = new ActionDispatcher((byte) 26);
    public static final ActionDispatcher setModifier = new ActionDispatcher((byte) 23);

    private UiNodes() {
    }
}
