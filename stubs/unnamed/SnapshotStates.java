// Stand-in: Compose's mutableStateOf, rememberUpdatedState and StateFlow.collectAsState.
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

public final class SnapshotStates {
    private SnapshotStates() {
    }

    public static MutableState stateOf(Object value) {
        return new MutableState(value);
    }

    /** A remembered state that holds the newest value passed in. */
    public static MutableState rememberUpdated(Object value, UiComposer composer) {
        Object slot = composer.rememberedValue();
        if (slot == ComposeSlots.empty) {
            slot = new MutableState(value);
            composer.updateRememberedValue(slot);
        }
        MutableState state = (MutableState) slot;
        state.setValue(value);
        return state;
    }

    /** A state that holds flow's current value and follows it while this place stays composed. */
    public static StateHolder collectState(StateFlow flow, UiComposer composer) {
        Object value = composer.rememberedValue();
        if (value == ComposeSlots.empty || ((FlowCollector) value).flow != flow) {
            value = new FlowCollector(flow, composer.composition);
            composer.updateRememberedValue(value);
        }
        return ((FlowCollector) value).state;
    }

    /** Collects a StateFlow into a MutableState on the screen's main-thread scope until forgotten. */
    static final class FlowCollector implements RememberObserver {
        final StateFlow flow;
        final MutableState state;
        private final Job job;

        FlowCollector(StateFlow flow, Composition composition) {
            this.flow = flow;
            this.state = new MutableState(flow.getValue());
            this.job = FlowKt.launchIn(FlowKt.onEach(flow, (item, continuation) -> {
                state.setValue(item);
                return Unit.INSTANCE;
            }), composition.scope());
        }

        @Override
        public void onForgotten() {
            job.cancel(null);
        }
    }
}
