// Stand-in: a CameraX camera2-pipe state host that CameraSetupTask kind 0 starts (no kept code makes that kind); keeps what it was started with and runs the start action.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StateHost {
    public Function0 action;
    public Subscriber subscriber;
    public DirectionMode mode;

    public void start(Function0 action, Subscriber subscriber, DirectionMode mode) {
        this.action = action;
        this.subscriber = subscriber;
        this.mode = mode;
        action.invoke();
    }
}
