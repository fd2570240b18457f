// Stand-in: Compose's Composer: groups by key and position, remembered slots, restart scopes, composition locals and nodes that are Android views.
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UiComposer {
    private static final int NODE_KEY = 125;
    private static final int DEFAULTS_KEY = -127;
    private static final int PROVIDER_KEY = 201;

    /** True while the current group is new: nodes are created, not reused. */
    public boolean inserting;
    /** A hash of the keys from the root to the current group. */
    public long compoundKeyHash;

    final Composition composition;
    final Group root = new Group(0);
    private final ArrayList<Frame> frames = new ArrayList<>();
    private Frame top;

    UiComposer(Composition composition) {
        this.composition = composition;
    }

    /** One group of the slot tree: its remembered slots and child groups, by position. */
    static final class Group {
        final int key;
        final ArrayList<Object> slots = new ArrayList<>();
        final ArrayList<Group> children = new ArrayList<>();
        LayoutNode node;
        RestartScope scope;

        Group(int key) {
            this.key = key;
        }
    }

    /** Where composing stands inside one open group. */
    private static final class Frame {
        final Group group;
        final boolean inserting;
        final long hash;
        final LocalValues locals;
        final RestartScope scope;
        /** The node that nodes emitted here go into. */
        LayoutNode node;
        int slot;
        int child;

        Frame(Group group, boolean inserting, long hash, LocalValues locals, RestartScope scope, LayoutNode node) {
            this.group = group;
            this.inserting = inserting;
            this.hash = hash;
            this.locals = locals;
            this.scope = scope;
            this.node = node;
        }
    }

    /** A remembered value that is told when it is forgotten. */
    private static final class Remembered {
        final RememberObserver value;

        Remembered(RememberObserver value) {
            this.value = value;
        }
    }

    public Context getContext() {
        return composition.context;
    }

    // ---- running a pass ----

    void composeRoot(ComposableBlock content, LocalValues locals, LayoutNode rootNode, RestartScope rootScope) {
        frames.clear();
        push(new Frame(root, false, 0L, locals, rootScope, rootNode));
        rootNode.emitted.clear();
        content.invoke(this, Integer.valueOf(0));
        while (frames.size() > 1) {
            // A body that returned early left groups open: close them as they stand.
            endGroup(top.node != frames.get(frames.size() - 2).node);
        }
        closeFrame(top);
        frames.clear();
        top = null;
        rootNode.syncChildren();
    }

    /** Forgets everything: remembered observers are told, scopes stop recomposing. */
    void disposeAll() {
        forget(root);
        root.children.clear();
        root.slots.clear();
    }

    RestartScope currentScope() {
        return top == null ? null : top.scope;
    }

    private void push(Frame frame) {
        frames.add(frame);
        top = frame;
        inserting = frame.inserting;
        compoundKeyHash = frame.hash;
    }

    private Frame pop() {
        Frame frame = frames.remove(frames.size() - 1);
        top = frames.isEmpty() ? null : frames.get(frames.size() - 1);
        if (top != null) {
            inserting = top.inserting;
            compoundKeyHash = top.hash;
        }
        return frame;
    }

    // ---- groups ----

    private Group startGroup(int key, LocalValues locals, boolean restart) {
        Frame f = top;
        ArrayList<Group> children = f.group.children;
        Group group = null;
        boolean created = false;
        if (f.child < children.size()) {
            if (children.get(f.child).key == key) {
                group = children.get(f.child);
            } else {
                // A group further on with this key: the ones in between left the composition.
                for (int j = f.child + 1; j < children.size(); j++) {
                    if (children.get(j).key == key) {
                        for (int k = j - 1; k >= f.child; k--) {
                            forget(children.remove(k));
                        }
                        group = children.get(f.child);
                        break;
                    }
                }
            }
        }
        if (group == null) {
            group = new Group(key);
            children.add(f.child, group);
            created = true;
        }
        f.child++;
        RestartScope scope = f.scope;
        if (restart) {
            if (group.scope == null) {
                group.scope = new RestartScope(composition);
            }
            scope = group.scope;
        }
        push(new Frame(group, f.inserting || created, Long.rotateLeft(f.hash, 3) ^ key, locals != null ? locals : f.locals, scope, f.node));
        return group;
    }

    public void beginRestartGroup(int key) {
        startGroup(key, null, true);
    }

    /** Ends the restartable group; the scope lets the composable set the block that calls it again. */
    public RestartScope endRestartGroup() {
        RestartScope scope = top.group.scope;
        endGroup(false);
        return scope;
    }

    public void startReplaceGroup(int key) {
        startGroup(key, null, false);
    }

    /** Ends the current group; isNode says it is a node group, whose children are then placed in its view. */
    public void endGroup(boolean isNode) {
        Frame f = pop();
        closeFrame(f);
        if (isNode && f.group.node != null) {
            f.group.node.syncChildren();
        }
    }

    private void closeFrame(Frame f) {
        Group group = f.group;
        while (group.children.size() > f.child) {
            forget(group.children.remove(group.children.size() - 1));
        }
        while (group.slots.size() > f.slot) {
            forgetSlot(group.slots.remove(group.slots.size() - 1));
        }
    }

    /**
     * Whether the body must run. The stand-in never skips: every pass runs every body, so each
     * read of state is fresh and the views stay in step.
     */
    public boolean shouldRun(int forced, boolean changed) {
        return true;
    }

    /** Keeps the rest of the current group as it stands (its nodes stay where they are). */
    public void skipToGroupEnd() {
        Frame f = top;
        for (int j = f.child; j < f.group.children.size(); j++) {
            collectNodes(f.group.children.get(j), f.node.emitted);
        }
        f.child = f.group.children.size();
        f.slot = f.group.slots.size();
    }

    private static void collectNodes(Group group, ArrayList<LayoutNode> into) {
        if (group.node != null) {
            if (!group.node.detached) {
                into.add(group.node);
            }
            return;
        }
        for (Group child : group.children) {
            collectNodes(child, into);
        }
    }

    public void startDefaults() {
        startGroup(DEFAULTS_KEY, null, false);
    }

    public void endDefaults() {
        endGroup(false);
    }

    /** Whether default arguments must be worked out again: the stand-in keeps none across passes. */
    public boolean defaultsInvalid() {
        return false;
    }

    // ---- slots ----

    public Object rememberedValue() {
        Frame f = top;
        ArrayList<Object> slots = f.group.slots;
        Object value = f.slot < slots.size() ? slots.get(f.slot) : ComposeSlots.empty;
        f.slot++;
        return value instanceof Remembered ? ((Remembered) value).value : value;
    }

    /** Stores value in the slot rememberedValue() just read. */
    public void updateRememberedValue(Object value) {
        setSlot(value instanceof RememberObserver ? new Remembered((RememberObserver) value) : value);
    }

    private void setSlot(Object stored) {
        Frame f = top;
        ArrayList<Object> slots = f.group.slots;
        int index = f.slot - 1;
        while (slots.size() <= index) {
            slots.add(ComposeSlots.empty);
        }
        Object old = slots.set(index, stored);
        if (old instanceof Remembered && !(stored instanceof Remembered && ((Remembered) stored).value == ((Remembered) old).value)) {
            ((Remembered) old).value.onForgotten();
        }
    }

    /** Compares value with the one stored at this slot by equals, and stores it. */
    public boolean changed(Object value) {
        Object old = rememberedValue();
        if (old == ComposeSlots.empty || !Objects.equals(old, value)) {
            setSlot(value);
            return true;
        }
        return false;
    }

    /** Compares by identity. */
    public boolean changedInstance(Object value) {
        Object old = rememberedValue();
        if (old == ComposeSlots.empty || old != value) {
            setSlot(value);
            return true;
        }
        return false;
    }

    public boolean changedBoolean(boolean value) {
        return changed(Boolean.valueOf(value));
    }

    public boolean changedInt(int value) {
        return changed(Integer.valueOf(value));
    }

    public boolean changedLong(long value) {
        return changed(Long.valueOf(value));
    }

    /**
     * An effect at this place, in a group of its own: start makes it when first composed and again
     * (the old one forgotten) when key changes.
     */
    void keyedEffect(int groupKey, Object key, Function0 start) {
        startReplaceGroup(groupKey);
        boolean keyChanged = changed(key);
        Object value = rememberedValue();
        if (keyChanged || value == ComposeSlots.empty) {
            updateRememberedValue(start.invoke());
        }
        endGroup(false);
    }

    private void forget(Group group) {
        if (group.scope != null) {
            group.scope.valid = false;
        }
        for (Object slot : group.slots) {
            forgetSlot(slot);
        }
        for (Group child : group.children) {
            forget(child);
        }
    }

    private static void forgetSlot(Object slot) {
        if (slot instanceof Remembered) {
            ((Remembered) slot).value.onForgotten();
        }
    }

    // ---- composition locals ----

    public LocalValues localValues() {
        return top.locals;
    }

    public Object consume(LocalKey key) {
        return top.locals.get(key);
    }

    /** Opens a group whose content sees the bindings' values. */
    public void startProviders(LocalBinding[] bindings) {
        startGroup(PROVIDER_KEY, top.locals.plus(bindings), false);
    }

    public void endProviders() {
        endGroup(false);
    }

    // ---- nodes ----

    /** Opens a node group; then createNode while inserting, otherwise reuseNode. */
    public void beginNode() {
        startGroup(NODE_KEY, null, false);
    }

    public void createNode(Function0 factory) {
        LayoutNode node = (LayoutNode) factory.invoke();
        if (node.context == null) {
            node.context = composition.context;
        }
        top.group.node = node;
        enterNode(node, false);
    }

    public void reuseNode() {
        enterNode(top.group.node, false);
    }

    private void enterNode(LayoutNode node, boolean detached) {
        LayoutNode parent = frames.get(frames.size() - 2).node;
        node.parent = parent;
        node.detached = detached;
        node.emitted.clear();
        if (!detached) {
            parent.emitted.add(node);
        }
        top.node = node;
    }

    /** The node of the node group being set up. */
    public LayoutNode currentNode() {
        return top.node;
    }

    /** A widget's view as a leaf node: made once by factory, reused later, with the modifier applied. */
    public View emitView(Function1 factory, ModifierChain modifier) {
        View view = beginViewNode(factory, modifier);
        endViewNode();
        return view;
    }

    /** Opens a node showing the factory's view; children composed until endViewNode() go into it. */
    public View beginViewNode(Function1 factory, ModifierChain modifier) {
        return openViewNode(factory, modifier, false);
    }

    /** Like beginViewNode, but the view is not placed in the parent layout (a dialog shows it). */
    public View beginDetachedViewNode(Function1 factory) {
        return openViewNode(factory, EmptyModifier.INSTANCE, true);
    }

    private View openViewNode(Function1 factory, ModifierChain modifier, boolean detached) {
        startReplaceGroup(factory.getClass().getName().hashCode());
        beginNode();
        if (top.group.node == null) {
            top.group.node = new LayoutNode((View) factory.invoke(composition.context));
        }
        LayoutNode node = top.group.node;
        enterNode(node, detached);
        LocalValues locals = top.locals;
        if (locals.contains(Locals.DENSITY)) {
            node.setDensity((Density) locals.get(Locals.DENSITY));
        }
        if (locals.contains(Locals.LAYOUT_DIRECTION)) {
            node.layoutDirection = (LayoutDirection) locals.get(Locals.LAYOUT_DIRECTION);
        }
        node.refresh();
        node.setModifier(modifier);
        return node.view;
    }

    public void endViewNode() {
        endGroup(true);
        endGroup(false);
    }
}
