package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** The camera frame rates offered on the main screen (camera_fps, frames per second; default 5). */
public final class FrameRates {
    public static final List<Integer> options = CollectionsKt.listOf(2, 5, 10, 15);

    private FrameRates() {
    }
}
