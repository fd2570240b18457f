// Stand-in: the pointer-input handler of a Compose press modifier: a press stores the pressed position in current until release.
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlinx.coroutines.CoroutineScope;

public final class PointerHandler implements PointerInputEventHandler {
    public final CoroutineScope scope;
    public final MutableState current;
    public final Object key;
    public final MutableState config;

    public PointerHandler(CoroutineScope scope, MutableState current, Object key, MutableState config) {
        this.scope = scope;
        this.current = current;
        this.key = key;
        this.config = config;
    }

    @Override
    public boolean onEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current.setValue(new PackedOffset(PackedOffset.pack(event.getX(), event.getY())));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current.setValue(null);
                break;
            default:
                break;
        }
        // Returning false never consumes the event, and Compose's own handler is a suspending
        // block over PointerInputScope rather than a MotionEvent listener.
        return false;
    }
}
