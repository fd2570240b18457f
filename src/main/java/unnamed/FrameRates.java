package unnamed;

import java.util.List;

/** The camera frame rates offered on the main screen (camera_fps, frames per second; default 5). */
public final class FrameRates {
    public static final List<Integer> options = ObjectsUtil.listOf(2, 5, 10, 15);

    private FrameRates() {
    }
}
