// Stand-in: Compose's LayoutNodeDrawScope, a node's draw scope over a CanvasScope.
package unnamed;

public final class NodeDrawScope {
    public final CanvasScope canvasScope;

    public NodeDrawScope(CanvasScope canvasScope) {
        this.canvasScope = canvasScope;
    }
}
