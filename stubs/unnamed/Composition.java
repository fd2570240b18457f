// Stand-in: Compose's Composition and Recomposer for one screen: composes the content into Android views and recomposes on the main looper after a state write.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class Composition {
    /** The composition running a pass on the main thread, if any. */
    private static volatile Composition composing;

    final Context context;
    final FrameLayout rootView;
    final LayoutNode rootNode;
    final UiComposer composer;
    final RestartScope rootScope;
    ComposableBlock content;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean scheduled = new AtomicBoolean();
    private volatile boolean disposed;
    private CoroutineScope scope;
    private LocalValues rootLocals;

    Composition(Context context, FrameLayout rootView, ComposableBlock content) {
        this.context = context;
        this.rootView = rootView;
        this.content = content;
        this.rootNode = new LayoutNode(rootView);
        this.composer = new UiComposer(this);
        this.rootScope = new RestartScope(this);
    }

    /** The restart scope being composed on this thread, for state reads to register with. */
    static RestartScope readingScope() {
        Composition current = composing;
        if (current == null || Looper.myLooper() != Looper.getMainLooper()) {
            return null;
        }
        return current.composer.currentScope();
    }

    /** Schedules one recomposition on the main looper; further calls before it runs add nothing. */
    public void invalidate() {
        if (disposed || !scheduled.compareAndSet(false, true)) {
            return;
        }
        handler.post(this::recompose);
    }

    /** Runs the content again from the root. */
    public void recompose() {
        scheduled.set(false);
        if (disposed) {
            return;
        }
        Composition outer = composing;
        composing = this;
        try {
            composer.composeRoot(content, rootLocals(), rootNode, rootScope);
        } finally {
            composing = outer;
        }
    }

    /** Density, layout direction and view configuration of the activity, provided at the root. */
    private LocalValues rootLocals() {
        if (rootLocals != null) {
            return rootLocals;
        }
        float density = context.getResources().getDisplayMetrics().density;
        Density densityValue = () -> density;
        LayoutDirection direction = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? LayoutDirection.Rtl : LayoutDirection.Ltr;
        rootLocals = LocalValues.EMPTY.plus(new LocalBinding[] {
            Locals.DENSITY.provide(densityValue),
            Locals.LAYOUT_DIRECTION.provide(direction),
            Locals.VIEW_CONFIGURATION.provide(new ViewConfiguration(context)),
        });
        return rootLocals;
    }

    /** Coroutines of this screen (flow collectors, effects): main thread, cancelled with the screen. */
    synchronized CoroutineScope scope() {
        if (scope == null) {
            scope = CoroutineScopeKt.MainScope();
        }
        return scope;
    }

    /** The screen is gone: remembered values are forgotten and its coroutines cancelled. */
    void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        composer.disposeAll();
        rootScope.valid = false;
        synchronized (this) {
            if (scope != null) {
                CoroutineScopeKt.cancel(scope, null);
            }
        }
    }
}
