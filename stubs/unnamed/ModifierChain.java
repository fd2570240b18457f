// Stand-in: Compose's Modifier, an immutable chain of elements (outermost first) that a node turns into Android layout params, margins, padding, background and wrapper views.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public class ModifierChain {
    /** The elements before this one (further out); null only for the empty chain. */
    final ModifierChain prev;

    ModifierChain(ModifierChain prev) {
        this.prev = prev;
    }

    /** This chain followed by the elements of other. */
    public ModifierChain then(ModifierChain other) {
        ModifierChain result = this;
        for (ModifierChain element : other.elements()) {
            result = element.onto(result);
        }
        return result;
    }

    /** The elements of the chain, outermost first. */
    final ArrayList<ModifierChain> elements() {
        ArrayList<ModifierChain> list = new ArrayList<>();
        for (ModifierChain m = this; m != null && m.prev != null; m = m.prev) {
            list.add(0, m);
        }
        return list;
    }

    /** A copy of this element placed after prev. */
    ModifierChain onto(ModifierChain prev) {
        return prev;
    }

    /** The values that make this element equal to another of its class. */
    Object[] args() {
        return new Object[0];
    }

    /** Adds this element's effect to spec. */
    void apply(Spec spec) {
    }

    /** What the whole chain asks of a node's views, with dp turned into pixels. */
    final Spec fold(float density) {
        Spec spec = new Spec(density);
        for (ModifierChain element : elements()) {
            element.apply(spec);
        }
        return spec;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        ModifierChain that = (ModifierChain) other;
        return Arrays.equals(args(), that.args()) && Objects.equals(prev, that.prev);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), Arrays.hashCode(args()), prev);
    }

    /** The folded chain: layout params for the parent, and what goes on the node's own views. */
    static final class Spec {
        static final int WRAP = -2;
        static final int MATCH = -1;
        final float density;
        int width = WRAP;
        int height = WRAP;
        float weight;
        int gravity = -1;
        final int[] margin = new int[4];
        /** Padding of the outermost view (after a background), or null. */
        int[] outerPadding;
        /** Padding of the node's own view inside a scroll wrapper, or null. */
        int[] innerPadding;
        boolean insetsOuter;
        boolean insetsInner;
        ScrollPosition scroll;
        float aspectRatio;
        Integer background;
        float cornerPx;
        /** Told the node's outer view each time it has been laid out. */
        final ArrayList<Function1> placed = new ArrayList<>();
        /** Given the node's touch events. */
        final ArrayList<androidx.compose.ui.input.pointer.PointerInputEventHandler> touch = new ArrayList<>();
        /** 0 before any background or scroll (padding is a margin), 1 after a background, 2 inside a scroll. */
        int phase;

        Spec(float density) {
            this.density = density;
        }

        int px(float dp) {
            return Math.round(dp * density);
        }

        void pad(float left, float top, float right, float bottom) {
            int[] add = {px(left), px(top), px(right), px(bottom)};
            int[] target;
            if (phase == 0) {
                target = margin;
            } else if (phase == 1) {
                target = outerPadding == null ? (outerPadding = new int[4]) : outerPadding;
            } else {
                target = innerPadding == null ? (innerPadding = new int[4]) : innerPadding;
            }
            for (int i = 0; i < 4; i++) {
                target[i] += add[i];
            }
        }
    }

    /** Padding on each side, in dp. */
    static final class Padding extends ModifierChain {
        final float left;
        final float top;
        final float right;
        final float bottom;

        Padding(ModifierChain prev, float left, float top, float right, float bottom) {
            super(prev);
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        ModifierChain onto(ModifierChain prev) {
            return new Padding(prev, left, top, right, bottom);
        }

        @Override
        Object[] args() {
            return new Object[] {left, top, right, bottom};
        }

        @Override
        void apply(Spec spec) {
            spec.pad(left, top, right, bottom);
        }
    }

    /** A fixed width and/or height in dp (NaN leaves that side alone). */
    static final class Size extends ModifierChain {
        final float width;
        final float height;

        Size(ModifierChain prev, float width, float height) {
            super(prev);
            this.width = width;
            this.height = height;
        }

        @Override
        ModifierChain onto(ModifierChain prev) {
            return new Size(prev, width, height);
        }

        @Override
        Object[] args() {
            return new Object[] {width, height};
        }

        @Override
        void apply(Spec spec) {
            if (!Float.isNaN(width)) {
                spec.width = spec.px(width);
            }
            if (!Float.isNaN(height)) {
                spec.height = spec.px(height);
            }
        }
    }

    /** Padding by the window's safe-drawing insets (system bars, display cutout, keyboard). */
    static final class SafeInsets extends ModifierChain {
        SafeInsets(ModifierChain prev) {
            super(prev);
        }

        @Override
        ModifierChain onto(ModifierChain prev) {
            return new SafeInsets(prev);
        }

        @Override
        void apply(Spec spec) {
            if (spec.phase == 2) {
                spec.insetsInner = true;
            } else {
                spec.insetsOuter = true;
            }
        }
    }

    /** Vertical scrolling: the node's view goes into a ScrollView; later elements act inside it. */
    static final class Scroll extends ModifierChain {
        final ScrollPosition position;

        Scroll(ModifierChain prev, ScrollPosition position) {
            super(prev);
            this.position = position;
        }

        @Override
        ModifierChain onto(ModifierChain prev) {
            return new Scroll(prev, position);
        }

        @Override
        Object[] args() {
            return new Object[] {position};
        }

        @Override
        void apply(Spec spec) {
            spec.scroll = position;
            spec.phase = 2;
        }
    }

    /** Height follows width by ratio = width / height. */
    static final class AspectRatio extends ModifierChain {
        final float ratio;

        AspectRatio(ModifierChain prev, float ratio) {
            super(prev);
            this.ratio = ratio;
        }

        @Override
        ModifierChain onto(ModifierChain prev) {
            return new AspectRatio(prev, ratio);
        }

        @Override
        Object[] args() {
            return new Object[] {ratio};
        }

        @Override
        void apply(Spec spec) {
            spec.aspectRatio = ratio;
        }
    }

    /** A solid background (colour 0xAARRGGBB) with the shape's rounded corners. */
    static final class Background extends ModifierChain {
        final long color;
        final Object shape;

        Background(ModifierChain prev, long color, Object shape) {
            super(prev);
            this.color = color;
            this.shape = shape;
        }

        @Override
        ModifierChain onto(ModifierChain prev) {
            return new Background(prev, color, shape);
        }

        @Override
        Object[] args() {
            return new Object[] {color, shape};
        }

        @Override
        void apply(Spec spec) {
            spec.background = (int) color;
            spec.cornerPx = shape instanceof CornerShape ? spec.px(((CornerShape) shape).cornerRadiusDp()) : 0;
            if (spec.phase == 0) {
                spec.phase = 1;
            }
        }
    }

    /** Tells a callback the node's outer view each time it has been laid out. */
    static final class Placed extends ModifierChain {
        final Function1 callback;

        Placed(ModifierChain prev, Function1 callback) {
            super(prev);
            this.callback = callback;
        }

        @Override
        ModifierChain onto(ModifierChain prev) {
            return new Placed(prev, callback);
        }

        @Override
        Object[] args() {
            return new Object[] {callback};
        }

        @Override
        void apply(Spec spec) {
            spec.placed.add(callback);
        }
    }

    /** Hands the node's touch events to a handler; the key restarts it when it changes. */
    static final class PointerInput extends ModifierChain {
        final Object key;
        final androidx.compose.ui.input.pointer.PointerInputEventHandler handler;

        PointerInput(ModifierChain prev, Object key, androidx.compose.ui.input.pointer.PointerInputEventHandler handler) {
            super(prev);
            this.key = key;
            this.handler = handler;
        }

        @Override
        ModifierChain onto(ModifierChain prev) {
            return new PointerInput(prev, key, handler);
        }

        @Override
        Object[] args() {
            return new Object[] {key, handler};
        }

        @Override
        void apply(Spec spec) {
            spec.touch.add(handler);
        }
    }
}
