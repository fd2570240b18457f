package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * What the debug screen shows and whether one is open. Debug data is produced only while at
 * least one debug screen counts itself in viewerCount.
 */
public final class DebugMonitor {
    public static final MutableStateFlow viewerCount = StateFlowKt.MutableStateFlow(0);
    /** The last analysed frame (a DetectionResult), or null. */
    public static final MutableStateFlow latestFrame = StateFlowKt.MutableStateFlow(null);
    /** The time of the last alert in ms, 0 before any. */
    public static final MutableStateFlow lastAlertMs = StateFlowKt.MutableStateFlow(0L);

    private DebugMonitor() {
    }

    public static boolean isEnabled() {
        return ((Number) viewerCount.getValue()).intValue() > 0;
    }
}
