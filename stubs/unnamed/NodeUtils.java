// Stand-in: Compose's node helpers: reading a composition local from a locals map, popping a node stack.
package unnamed;

public final class NodeUtils {
    private NodeUtils() {
    }

    public static Object read(LocalValues locals, LocalKey key) {
        return locals.get(key);
    }

    /** The last entry of stack, removed; null when stack is null or empty. */
    public static ModifierNode pop(NodeVector stack) {
        return stack == null ? null : stack.removeLast();
    }
}
