// Stand-in: Compose's Canvas composable: a View whose onDraw hands a DrawScope to the draw block.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class CanvasComposables {
    private CanvasComposables() {
    }

    /** A view that calls onDraw with a DrawScope over its canvas each time it draws. */
    public static void canvas(int changed, Function1 onDraw, UiComposer composer, ModifierChain modifier) {
        DrawView view = (DrawView) composer.emitView(c -> new DrawView((Context) c), modifier);
        if (view.onDraw != onDraw) {
            view.onDraw = onDraw;
            view.invalidate();
        }
    }

    /** The canvas composable's view. */
    static final class DrawView extends View {
        Function1 onDraw;

        DrawView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (onDraw != null) {
                LayoutDirection direction = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? LayoutDirection.Rtl
                        : LayoutDirection.Ltr;
                onDraw.invoke(new CanvasScope(canvas, getWidth(), getHeight(),
                        getResources().getDisplayMetrics().density, direction));
            }
        }
    }
}
