/*
 * Element that creates an InteractionNode bound to its holder. When updated, it rebinds an
 * existing node only if the holder differs, and resets the node first. Equality and hash both
 * depend on the holder alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

final class NodeElement extends ElementFactory {
    public final InteractionHolder value;

    public NodeElement(InteractionHolder value) {
        this.value = value;
    }

    @Override
    public final ViewState create() {
        InteractionNode node = new InteractionNode();
        node.source = this.value;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NodeElement)) {
            return false;
        }
        if (!Intrinsics.areEqual(((NodeElement) obj).value, this.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final void update(ViewState viewState) {
        InteractionNode node = (InteractionNode) viewState;
        InteractionHolder current = node.source;
        InteractionHolder updated = this.value;
        if (!Intrinsics.areEqual(current, updated)) {
            // reset runs while node.source still points to the old holder, and the new holder is
            // assigned afterwards.
            node.reset();
            node.source = updated;
        }
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this dereferences value and so needs it to be non-null. Equal holders
        // give equal hashes, which keeps hashCode consistent with equals.
        return this.value.hashCode() * 31;
    }
}
