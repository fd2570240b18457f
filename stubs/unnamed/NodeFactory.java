// Stand-in: Compose's LayoutNode constructor lambda (ComposeUiNode.Constructor).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NodeFactory implements Function0<Object> {
    @Override
    public Object invoke() {
        return new LayoutNode();
    }
}
