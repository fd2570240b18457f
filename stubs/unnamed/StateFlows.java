package unnamed;

/** Stand-in: kotlinx.coroutines' MutableStateFlow(value) factory. */
public final class StateFlows {
    private StateFlows() {
    }

    public static WatcherLog mutableStateOf(Object value) {
        return new WatcherLog(value);
    }
}
