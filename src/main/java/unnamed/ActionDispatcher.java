/*
 * Provides a two-argument function whose behaviour is chosen by the kind byte fixed at
 * construction, with each invoke call switching on that byte and casting both arguments to what
 * the chosen case expects. Cases 0 to 6 pass a property to the view holder that viewOf returns for
 * a layout node. Cases 9 to 22 are composable bodies that either emit one fixed text or skip their
 * group. Cases 23 to 26 set properties on a layout node. Cases 7 and 8 fold context elements into
 * text, and case 27 and the default case fold coroutine contexts.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import android.view.View;

/**
 * Holds no state besides kind, so one instance per kind can be shared; a kind above 28 falls to
 * the default case.
 */
public final class ActionDispatcher implements Function2 {
    /**
     * Selects the switch case in invoke, so a wrong value casts the arguments to the wrong types
     * and throws ClassCastException.
     */
    public final byte kind;

    public ActionDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                LayoutNode node = (LayoutNode) obj;
                LayoutDirection direction = (LayoutDirection) obj2;
                View view = ViewFactoryHolder.viewOf(node);
                // Ordinal 0 leaves value at 0 and ordinal 1 sets it to 1, so the enum's order must
                // match the numbers that View.setLayoutDirection accepts.
                int ordinal = direction.ordinal();
                int value = 0;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        // Any other ordinal is logged and the case returns null instead of Unit,
                        // leaving the view's direction unchanged.
                        KotlinThrows.logUnreachable();
                        return null;
                    }
                    value = 1;
                }
                view.setLayoutDirection(value);
                return Unit.INSTANCE;
            }
            case 1: {
                LayoutNode node = (LayoutNode) obj;
                Function1 updateBlock = (Function1) obj2;
                ViewFactoryHolder.viewOf(node).setUpdateBlock(updateBlock);
                return Unit.INSTANCE;
            }
            case 2: {
                LayoutNode node = (LayoutNode) obj;
                Function1 releaseBlock = (Function1) obj2;
                ViewFactoryHolder.viewOf(node).setReleaseBlock(releaseBlock);
                return Unit.INSTANCE;
            }
            case 3: {
                LayoutNode node = (LayoutNode) obj;
                ModifierChain modifier = (ModifierChain) obj2;
                ViewFactoryHolder.viewOf(node).setModifier(modifier);
                return Unit.INSTANCE;
            }
            case 4: {
                LayoutNode node = (LayoutNode) obj;
                Density density = (Density) obj2;
                ViewFactoryHolder.viewOf(node).setDensity(density);
                return Unit.INSTANCE;
            }
            case 5: {
                LayoutNode node = (LayoutNode) obj;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) obj2;
                ViewFactoryHolder.viewOf(node).setLifecycleOwner(lifecycleOwner);
                return Unit.INSTANCE;
            }
            case 6: {
                LayoutNode node = (LayoutNode) obj;
                SavedStateOwner savedStateOwner = (SavedStateOwner) obj2;
                ViewFactoryHolder.viewOf(node).setSavedStateRegistryOwner(savedStateOwner);
                return Unit.INSTANCE;
            }
            case 7: {
                String acc = (String) obj;
                Element element = (Element) obj2;
                // The getClass calls throw NullPointerException early when either argument is
                // null.
                acc.getClass();
                element.getClass();
                // Joins elements with comma separators; for example, an empty accumulator and
                // element B give "B", and then accumulator "B" with element C gives "B, C".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
            case 8: {
                StringBuilder sb = (StringBuilder) obj;
                Element entry = (Element) obj2;
                // A separator is added only once the builder holds more than one character, so a
                // builder that starts with a single character gets no separator before its first
                // entry.
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(entry);
                return sb;
            }
            case 9: {
                UiComposer composer = (UiComposer) obj;
                // Bit 0 of the flags is passed on as is, and the second argument is false only
                // when the low two bits equal 2; for example, flags 2 gives 0 and false, while
                // flags 3 gives 1 and true.
                int flags = ((Integer) obj2).intValue();
                // The body is empty, so this case either does nothing or tells the composer to
                // skip to the end of its group.
                if (!composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                if (!composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                if (!composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                if (!composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                // The text is shown only when shouldRun passes. Otherwise the group is skipped and
                // nothing is shown. Cases 14 to 21 follow the same pattern with other texts.
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    // The last two arguments stay constant across every text case, so only the
                    // string differs from case 13 through case 21.
                    TextComposables.text("Unpair from the server?", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    TextComposables.text("This phone's access is revoked on the server. You can pair again with a new QR code.", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    TextComposables.text("…or paste the pairing link (rwr://pair?…)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    TextComposables.text("Pair with this server?", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    TextComposables.text("Name for this phone", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    TextComposables.text("Immich URL (https://…)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    TextComposables.text("Album (empty = none)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    TextComposables.text("Delete after (days)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    TextComposables.text("Ignore faces narrower than (pixels)", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                if (!composer.shouldRun(flags & 1, (flags & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Node target = (Node) obj;
                ModifierChain modifier = (ModifierChain) obj2;
                ((LayoutNode) target).setModifier(modifier);
                return Unit.INSTANCE;
            }
            case 24: {
                Node target = (Node) obj;
                LocalValues locals = (LocalValues) obj2;
                LayoutNode layoutNode = (LayoutNode) target;
                // The new locals are stored before any value is read from them, so code reached
                // through the setters below already sees the new map.
                layoutNode.locals = locals;
                NodeChain nodes = layoutNode.nodes;
                LocalValues localMap = (LocalValues) locals;
                localMap.getClass();
                // Density, layout direction and view configuration are each read from the same
                // locals map, in that order.
                layoutNode.setDensity((Density) NodeUtils.read(localMap, Locals.DENSITY));
                LayoutDirection direction = (LayoutDirection) NodeUtils.read(localMap, Locals.LAYOUT_DIRECTION);
                // Invalidation runs only when the direction really changes, so resupplying the
                // same locals does not remeasure the node.
                if (layoutNode.layoutDirection != direction) {
                    layoutNode.layoutDirection = direction;
                    layoutNode.invalidateMeasurements();
                    LayoutNode parent = layoutNode.getParent();
                    // A node with a parent invalidates the parent's layer; a root node invalidates
                    // its own view instead, and does nothing if it has no view.
                    if (parent != null) {
                        parent.invalidateLayer();
                    } else {
                        View view = layoutNode.view;
                        if (view != null) {
                            view.invalidate();
                        }
                    }
                    layoutNode.invalidateLayers();
                    // Each modifier node in the chain, from head to end, is told that the
                    // direction changed.
                    for (ModifierNode child = (ModifierNode) nodes.head; child != null; child = child.child) {
                        child.onLayoutDirectionChanged();
                    }
                }
                layoutNode.setViewConfiguration((ViewConfiguration) NodeUtils.read(localMap, Locals.VIEW_CONFIGURATION));
                // notify every node of kind 0x8000, including delegates, that the locals changed
                ModifierNode current = (ModifierNode) nodes.head;
                // If the head's aggregate kinds lack bit 0x8000, the chain has no node to notify
                // and the loop is skipped.
                if ((current.aggregateKinds & 0x8000) != 0) {
                    for (; current != null; current = current.child) {
                        if ((current.kinds & 0x8000) != 0) {
                            // Runs a depth-first walk over this node and its nested delegates,
                            // using stack for branches that are still waiting.
                            ModifierNode pending = current;
                            NodeVector stack = null;
                            while (pending != null) {
                                if (pending instanceof DelegatableNode) {
                                    ModifierNode self = pending.node;
                                    // An attached node is notified at once; a detached one only
                                    // gets pendingUpdate set, so the update can be applied later.
                                    if (self.attached) {
                                        NodeUpdates.onLocalsChanged(self);
                                    } else {
                                        self.pendingUpdate = true;
                                    }
                                } else if ((pending.kinds & 0x8000) != 0 && pending instanceof DelegatingNode) {
                                    ModifierNode delegate = ((DelegatingNode) pending).delegate;
                                    int count = 0;
                                    for (; delegate != null; delegate = delegate.child) {
                                        if ((delegate.kinds & 0x8000) != 0) {
                                            // The first matching delegate becomes the next pending
                                            // node directly. A second match pushes the first one
                                            // and itself onto the stack, which is created only
                                            // when a second match appears.
                                            if (++count == 1) {
                                                pending = delegate;
                                            } else {
                                                if (stack == null) {
                                                    stack = new NodeVector(new ModifierNode[16]);
                                                }
                                                if (pending != null) {
                                                    stack.add(pending);
                                                    pending = null;
                                                }
                                                stack.add(delegate);
                                            }
                                        }
                                    }
                                    // With exactly one matching delegate the walk descends into it
                                    // without touching the stack; with none or several, the next
                                    // node comes from the stack.
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                                // Getting a null back from pop ends the walk for this chain node.
                                pending = NodeUtils.pop(stack);
                            }
                        }
                        // Once a node's aggregate kinds lack the bit, no node further along the
                        // chain is visited and the case returns.
                        if ((current.aggregateKinds & 0x8000) == 0) {
                            return Unit.INSTANCE;
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 25: {
                Node target = (Node) obj;
                MeasurePolicy measurer = (MeasurePolicy) obj2;
                ((LayoutNode) target).setMeasurePolicy(measurer);
                return Unit.INSTANCE;
            }
            case 26: {
                Node target = (Node) obj;
                ((Integer) obj2).getClass();
                ((LayoutNode) target).getClass();
                // Only checks that both arguments are non-null and of the right types; it changes
                // nothing.
                return Unit.INSTANCE;
            }
            case 27: {
                CoroutineContext acc = (CoroutineContext) obj;
                Element element = (Element) obj2;
                acc.getClass();
                element.getClass();
                // The element's key is removed first, so a newer element replaces any older one
                // with the same key.
                CoroutineContext rest = acc.minusKey(element.getKey());
                if (rest == EmptyCoroutineContext.INSTANCE) {
                    // When nothing else is left, the element alone is the result, without a
                    // CombinedContext wrapper.
                    return element;
                }
                ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
                // If an interceptor is present, the result is rebuilt with it as the last
                // argument of the outermost CombinedContext. The new element and the remaining
                // context, without the interceptor, sit beneath it.
                ContinuationInterceptor interceptor = (ContinuationInterceptor) rest.get(interceptorKey);
                return interceptor == null ? new CombinedContext(rest, element) : (rest.minusKey(interceptorKey) == EmptyCoroutineContext.INSTANCE ? new CombinedContext(element, interceptor) : new CombinedContext(new CombinedContext(rest.minusKey(interceptorKey), element), interceptor));
            }
            case 28: {
                boolean booleanValue = (Boolean) obj;
                Element element = (Element) obj2;
                // Returns the first argument unchanged and ignores the element.
                return booleanValue;
            }
            default: {
                // Adds the element to the context by delegating to CoroutineContext.plus.
                return ((CoroutineContext) obj).plus((Element) obj2);
            }
        }
    }
}
