/*
 * Coroutine context element holding one byte of mode that picks its key; plus, minusKey and
 * combine all pass this element to CoroutineHelper, and fold applies the operation to it directly.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine context element whose key depends on mode. Every other operation behaves the same in
 * both modes.
 */
public final class ContextElementImpl implements CoroutineContextElement, ContextKey {
    public static final ContextKeyHolder KEY = new ContextKeyHolder((byte) 11);
    /**
     * The shared instance uses mode 1, so it returns itself as its key rather than KEY.
     */
    public static final ContextElementImpl INSTANCE = new ContextElementImpl((byte) 1);
    /**
     * Only 0 is tested; any other value takes the default branch.
     */
    public final byte mode;

    @Override
    public final CoroutineContextElement plus(ContextKey k) {
        switch (mode) {
            case 0: {
                return CoroutineHelper.plusOf(this, k);
            }
            default: {
                return CoroutineHelper.plusOf(this, k);
            }
        }
    }

    @Override
    public final ContextKey getKey() {
        // Mode 0 shares the KEY holder. Other modes, including INSTANCE, use the element itself as
        // its key.
        switch (mode) {
            case 0: {
                return KEY;
            }
            default: {
                return this;
            }
        }
    }

    @Override
    public final Object fold(Function2 operation, Object initial) {
        // Folding a single element visits only itself: the result is operation(initial, this),
        // with no further traversal.
        switch (mode) {
            case 0: {
                return operation.invoke(initial, this);
            }
            default: {
                return operation.invoke(initial, this);
            }
        }
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        switch (mode) {
            case 0: {
                return CoroutineHelper.minusOf(this, key);
            }
            default: {
                return CoroutineHelper.minusOf(this, key);
            }
        }
    }

    @Override
    public final CoroutineContext combine(CoroutineContext context) {
        switch (mode) {
            case 0: {
                return CoroutineHelper.combineOf(this, context);
            }
            default: {
                return CoroutineHelper.combineOf(this, context);
            }
        }
    }

    /**
     * The mode is stored unchecked; for example, 5 behaves exactly like 1.
     */
    public ContextElementImpl(byte mode) {
        this.mode = mode;
    }
}
