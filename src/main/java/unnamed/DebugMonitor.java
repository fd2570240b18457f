package unnamed;

/**
 * What the debug screen shows and whether one is open. Debug data is produced only while at
 * least one debug screen counts itself in viewerCount.
 */
public final class DebugMonitor {
    public static final WatcherLog viewerCount = StateFlows.mutableStateOf(0);
    /** The last analysed frame (a DetectionResult), or null. */
    public static final WatcherLog latestFrame = StateFlows.mutableStateOf(null);
    /** The time of the last alert in ms, 0 before any. */
    public static final WatcherLog lastAlertMs = StateFlows.mutableStateOf(0L);

    private DebugMonitor() {
    }

    public static boolean isEnabled() {
        return ((Number) viewerCount.getValue()).intValue() > 0;
    }
}
