// Stand-in: Compose's PointerInputEventHandler, the handler a pointer-input modifier gives the touch events of its view.
package androidx.compose.ui.input.pointer;

import android.view.MotionEvent;
import android.view.View;

public interface PointerInputEventHandler {
    /** Whether the handler used event (then the view's own handling is skipped). */
    boolean onEvent(View view, MotionEvent event);
}
