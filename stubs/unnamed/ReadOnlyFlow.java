package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/** Stand-in: kotlinx.coroutines' read-only view of a state flow (asStateFlow()); hands on to the flow it wraps. */
public final class ReadOnlyFlow implements StateFlow<Object> {
    public final WatcherLog stateFlow;

    public ReadOnlyFlow(WatcherLog stateFlow) {
        this.stateFlow = stateFlow;
    }

    @Override
    public Object getValue() {
        return stateFlow.getValue();
    }

    @Override
    public List<Object> getReplayCache() {
        return stateFlow.getReplayCache();
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return stateFlow.collect(collector, continuation);
    }
}
