// Stand-in: Compose's ComposeUiNode.Companion (the generated code reads it before emitting a node).
package unnamed;

public final class UiNodes {
    public static final UiNodes COMPANION = new UiNodes();

    private UiNodes() {
    }
}
