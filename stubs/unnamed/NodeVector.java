// Stand-in: Compose's MutableVector of modifier node entries (a stack the locals walk uses).
package unnamed;

import java.util.Arrays;

public final class NodeVector {
    ModifierNode[] items;
    int size;

    public NodeVector(ModifierNode[] items) {
        this.items = items;
    }

    public void add(ModifierNode node) {
        if (size == items.length) {
            items = Arrays.copyOf(items, Math.max(16, size * 2));
        }
        items[size++] = node;
    }

    /** Removes and returns the last entry, or null when empty. */
    ModifierNode removeLast() {
        if (size == 0) {
            return null;
        }
        ModifierNode node = items[--size];
        items[size] = null;
        return node;
    }
}
