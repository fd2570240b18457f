// Stand-in: androidx ComponentActivity, an Activity that is a lifecycle owner and registers result launchers.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Moves its lifecycle with the activity callbacks (events after the superclass call on the way
 * up, before it on the way down) and hands permission results to the launcher that asked.
 */
public class HostActivity extends Activity implements LifecycleOwner {
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    public final ArrayList<ResultLauncher> launchers = new ArrayList<>();

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycle;
    }

    /** May be called from the constructor: nothing of the window is touched here. */
    public final ResultLauncher registerForResult(Function1<Object, ?> callback, ResultContract contract) {
        ResultLauncher launcher = new ResultLauncher(this, launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode >= 0 && requestCode < launchers.size()) {
            launchers.get(requestCode).deliver(permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }
}
