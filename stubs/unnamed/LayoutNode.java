// Stand-in: Compose's LayoutNode, here a holder of one Android view: a layout its measure policy makes, or a widget's own view.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Unlike Compose, where a LayoutNode measures, places and draws itself through its measure policy
 * and modifier nodes, each node here is backed by an Android View and leaves measuring, placing
 * and drawing to the view system.
 */
public final class LayoutNode implements Node {
    /** The node's own view: children go in here when it is a ViewGroup. */
    public View view;
    public LocalValues locals;
    public final NodeChain nodes = new NodeChain();
    public LayoutDirection layoutDirection = LayoutDirection.Ltr;
    public Density density;
    public ViewConfiguration viewConfiguration;
    public int keyHash;

    Context context;
    LayoutNode parent;
    /** A detached node's view is shown by its owner (a dialog), not placed in the parent layout. */
    boolean detached;
    MeasurePolicy policy;
    ModifierChain modifier = EmptyModifier.INSTANCE;
    ModifierChain.Spec spec;
    /** The child nodes emitted into this node during the current pass, in order. */
    final ArrayList<LayoutNode> emitted = new ArrayList<>();

    private ScrollView scrollWrapper;
    private AspectFrame aspectWrapper;
    private int[] ownPadding;
    private Drawable ownBackground;
    private boolean paddingTouched;
    private boolean backgroundTouched;
    private View.OnLayoutChangeListener placedListener;
    private View placedOn;
    private boolean touchSet;

    /** A layout node: its view comes from the measure policy set on it. */
    public LayoutNode() {
    }

    /** A node showing view (a widget). */
    public LayoutNode(View view) {
        this.view = view;
        this.context = view.getContext();
    }

    public LayoutNode getParent() {
        return parent;
    }

    /** The view placed in the parent layout: the node's view or the wrapper its modifier asks for. */
    public View outerView() {
        if (aspectWrapper != null) {
            return aspectWrapper;
        }
        if (scrollWrapper != null) {
            return scrollWrapper;
        }
        return view;
    }

    float pixelsPerDp() {
        if (density != null) {
            return density.getDensity();
        }
        return context.getResources().getDisplayMetrics().density;
    }

    public void setMeasurePolicy(MeasurePolicy policy) {
        this.policy = policy;
        if (!policy.fits(view)) {
            View old = view;
            // Compose runs the measure policy to measure and place children; here the policy only
            // makes and configures the layout view, and a new view is made whenever the current
            // one does not fit the policy.
            view = policy.createLayout(context);
            if (old != null) {
                // The old layout's children move over when the node's children are placed again.
                if (old instanceof ViewGroup) {
                    ((ViewGroup) old).removeAllViews();
                }
                ViewParent holder = old.getParent();
                if (holder == scrollWrapper || holder == aspectWrapper) {
                    ((ViewGroup) holder).removeView(old);
                }
                paddingTouched = false;
                backgroundTouched = false;
                ownPadding = null;
                ownBackground = null;
                if (spec != null) {
                    applySpec();
                }
            }
        }
        policy.configure((ViewGroup) view, pixelsPerDp());
    }

    public void setModifier(ModifierChain modifier) {
        if (modifier == null) {
            modifier = EmptyModifier.INSTANCE;
        }
        if (spec != null && modifier.equals(this.modifier)) {
            return;
        }
        this.modifier = modifier;
        // The whole modifier is folded into one Spec and applied as wrappers, padding, background
        // and listeners, instead of Compose's chain of modifier nodes.
        spec = modifier.fold(pixelsPerDp());
        if (view != null) {
            applySpec();
        }
    }

    public void setDensity(Density density) {
        this.density = density;
    }

    public void setViewConfiguration(ViewConfiguration viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
    }

    public void invalidateMeasurements() {
        if (view != null) {
            view.requestLayout();
        }
    }

    public void invalidateLayer() {
        if (view != null) {
            view.invalidate();
        }
    }

    public void invalidateLayers() {
        View outer = outerView();
        if (outer != null) {
            outer.invalidate();
        }
    }

    /** Brings the view in line with the node's locals (its layout direction). */
    void refresh() {
        if (view != null) {
            int direction = layoutDirection == LayoutDirection.Rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
            if (view.getLayoutDirection() != direction) {
                view.setLayoutDirection(direction);
            }
        }
    }

    /** Wrappers, padding, insets and background from the folded modifier. */
    private void applySpec() {
        ModifierChain.Spec s = spec;
        boolean wantScroll = s.scroll != null;
        boolean wantAspect = s.aspectRatio > 0;
        // Take the view out of wrappers that are no longer wanted.
        if (!wantScroll && scrollWrapper != null) {
            scrollWrapper.removeAllViews();
            detachFromParent(scrollWrapper);
            scrollWrapper = null;
        }
        if (!wantAspect && aspectWrapper != null) {
            aspectWrapper.removeAllViews();
            detachFromParent(aspectWrapper);
            aspectWrapper = null;
        }
        View inner = view;
        if (wantScroll) {
            if (scrollWrapper == null) {
                scrollWrapper = new ScrollView(context);
                scrollWrapper.setFillViewport(s.height == ModifierChain.Spec.MATCH);
            }
            ScrollPosition position = s.scroll;
            // The scroll position is only written from the ScrollView's scroll events; nothing
            // here moves the ScrollView from it, whereas Compose's scroll state also drives the
            // scrolling.
            scrollWrapper.setOnScrollChangeListener((v, x, y, oldX, oldY) -> position.value = y);
            int width = s.width == ModifierChain.Spec.MATCH ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            place(scrollWrapper, view, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            inner = scrollWrapper;
        }
        if (wantAspect) {
            if (aspectWrapper == null) {
                aspectWrapper = new AspectFrame(context);
            }
            aspectWrapper.setRatio(s.aspectRatio);
            place(aspectWrapper, inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        View outer = outerView();
        applyPlaced(outer, s);
        applyTouch(s);
        if (outer == view) {
            applyOwnPadding(s.outerPadding, s.innerPadding, s.insetsOuter || s.insetsInner);
            applyBackground(view, s);
        } else {
            setPadding(outer, s.outerPadding == null ? new int[4] : s.outerPadding, s.insetsOuter);
            applyBackground(outer, s);
            applyOwnPadding(s.innerPadding, null, s.insetsInner);
        }
    }

    /** Touch handlers of the modifier, on the node's own view. */
    private void applyTouch(ModifierChain.Spec s) {
        if (s.touch.isEmpty()) {
            if (touchSet) {
                view.setOnTouchListener(null);
                touchSet = false;
            }
            return;
        }
        ArrayList<androidx.compose.ui.input.pointer.PointerInputEventHandler> handlers = new ArrayList<>(s.touch);
        // Every handler gets each raw MotionEvent in turn, and later handlers run even after one
        // returns true because the results are OR'ed; there are no Compose pointer passes and no
        // consumption between handlers.
        view.setOnTouchListener((v, event) -> {
            boolean used = false;
            for (androidx.compose.ui.input.pointer.PointerInputEventHandler handler : handlers) {
                used |= handler.onEvent(v, event);
            }
            return used;
        });
        touchSet = true;
    }

    /** Layout callbacks of the modifier, on the view the parent lays out. */
    private void applyPlaced(View outer, ModifierChain.Spec s) {
        if (placedOn != null) {
            placedOn.removeOnLayoutChangeListener(placedListener);
            placedOn = null;
        }
        if (s.placed.isEmpty()) {
            return;
        }
        ArrayList<Function1> callbacks = new ArrayList<>(s.placed);
        // Callbacks receive the laid-out View rather than Compose's LayoutCoordinates, and run
        // from the outer view's layout-change listener.
        placedListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            for (Function1 callback : callbacks) {
                callback.invoke(v);
            }
        };
        outer.addOnLayoutChangeListener(placedListener);
        placedOn = outer;
    }

    private static void place(ViewGroup wrapper, View child, ViewGroup.LayoutParams params) {
        if (child.getParent() != wrapper) {
            detachFromParent(child);
            wrapper.addView(child, params);
        } else {
            child.setLayoutParams(params);
        }
    }

    private static void detachFromParent(View child) {
        ViewParent parent = child.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(child);
        }
    }

    /** Padding on the node's own view: the modifier's padding added to the view's own padding. */
    private void applyOwnPadding(int[] first, int[] second, boolean insets) {
        if (first == null && second == null && !insets) {
            if (paddingTouched) {
                setPadding(view, new int[4], false);
                paddingTouched = false;
            }
            return;
        }
        if (ownPadding == null) {
            ownPadding = new int[] {view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
        }
        paddingTouched = true;
        int[] total = new int[4];
        for (int i = 0; i < 4; i++) {
            total[i] = (first == null ? 0 : first[i]) + (second == null ? 0 : second[i]);
        }
        setPadding(view, total, insets);
    }

    private void setPadding(View target, int[] padding, boolean insets) {
        int[] base = padding.clone();
        if (target == view && ownPadding != null) {
            for (int i = 0; i < 4; i++) {
                base[i] += ownPadding[i];
            }
        }
        if (insets) {
            target.setOnApplyWindowInsetsListener((v, windowInsets) -> {
                int[] edges = safeDrawing(windowInsets);
                v.setPadding(base[0] + edges[0], base[1] + edges[1], base[2] + edges[2], base[3] + edges[3]);
                return windowInsets;
            });
            WindowInsets current = target.getRootWindowInsets();
            int[] edges = current == null ? new int[4] : safeDrawing(current);
            target.setPadding(base[0] + edges[0], base[1] + edges[1], base[2] + edges[2], base[3] + edges[3]);
            target.requestApplyInsets();
        } else {
            target.setOnApplyWindowInsetsListener(null);
            target.setPadding(base[0], base[1], base[2], base[3]);
        }
    }

    /** System bars, display cutout and keyboard, left/top/right/bottom. */
    @SuppressWarnings("deprecation")
    static int[] safeDrawing(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= 30) {
            android.graphics.Insets edges = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout() | WindowInsets.Type.ime());
            return new int[] {edges.left, edges.top, edges.right, edges.bottom};
        }
        return new int[] {insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()};
    }

    private void applyBackground(View target, ModifierChain.Spec s) {
        if (s.background == null) {
            if (target == view && backgroundTouched) {
                view.setBackground(ownBackground);
                backgroundTouched = false;
            } else if (target != view) {
                target.setBackground(null);
            }
            return;
        }
        if (target == view && !backgroundTouched) {
            ownBackground = view.getBackground();
            backgroundTouched = true;
        }
        // A shape of the modifier's color replaces the view's own background drawable; that
        // drawable is saved once in ownBackground and put back when the modifier no longer asks
        // for a background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(s.background);
        drawable.setCornerRadius(s.cornerPx);
        target.setBackground(drawable);
    }

    /** Layout params for this node's outer view inside host (the parent node's view). */
    ViewGroup.LayoutParams paramsFor(ViewGroup host, int defaultGravity) {
        ModifierChain.Spec s = spec != null ? spec : EmptyModifier.INSTANCE.fold(pixelsPerDp());
        int width = s.width;
        int height = s.height;
        int gravity = s.gravity != -1 ? s.gravity : defaultGravity;
        ViewGroup.MarginLayoutParams params;
        if (host instanceof LinearLayout) {
            LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(width, height, s.weight);
            if (s.weight > 0) {
                if (((LinearLayout) host).getOrientation() == LinearLayout.HORIZONTAL) {
                    linear.width = 0;
                } else {
                    linear.height = 0;
                }
            }
            linear.gravity = gravity;
            params = linear;
        } else if (host instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(width, height, gravity);
        } else {
            params = new ViewGroup.MarginLayoutParams(width, height);
        }
        params.setMargins(s.margin[0], s.margin[1], s.margin[2], s.margin[3]);
        return params;
    }

    /** Puts the views of the children emitted this pass into this node's view, in order, dropping the rest. */
    void syncChildren() {
        if (!(view instanceof ViewGroup)) {
            emitted.clear();
            return;
        }
        ViewGroup host = (ViewGroup) view;
        int defaultGravity = policy == null ? -1 : policy.childGravity();
        int index = 0;
        for (LayoutNode child : emitted) {
            if (child.detached) {
                continue;
            }
            View outer = child.outerView();
            ViewGroup.LayoutParams params = child.paramsFor(host, defaultGravity);
            if (index < host.getChildCount() && host.getChildAt(index) == outer) {
                if (!sameParams(outer.getLayoutParams(), params)) {
                    outer.setLayoutParams(params);
                }
            } else {
                detachFromParent(outer);
                host.addView(outer, index, params);
            }
            index++;
        }
        while (host.getChildCount() > index) {
            host.removeViewAt(host.getChildCount() - 1);
        }
        emitted.clear();
    }

    private static boolean sameParams(ViewGroup.LayoutParams a, ViewGroup.LayoutParams b) {
        if (a == null || a.getClass() != b.getClass() || a.width != b.width || a.height != b.height) {
            return false;
        }
        if (a instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams ma = (ViewGroup.MarginLayoutParams) a;
            ViewGroup.MarginLayoutParams mb = (ViewGroup.MarginLayoutParams) b;
            if (ma.leftMargin != mb.leftMargin || ma.topMargin != mb.topMargin || ma.rightMargin != mb.rightMargin || ma.bottomMargin != mb.bottomMargin) {
                return false;
            }
        }
        if (a instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams la = (LinearLayout.LayoutParams) a;
            LinearLayout.LayoutParams lb = (LinearLayout.LayoutParams) b;
            return la.weight == lb.weight && la.gravity == lb.gravity;
        }
        if (a instanceof FrameLayout.LayoutParams) {
            return ((FrameLayout.LayoutParams) a).gravity == ((FrameLayout.LayoutParams) b).gravity;
        }
        return true;
    }
}
