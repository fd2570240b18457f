// Stand-in: Compose's StateFlow.collectAsState and Modifier.aspectRatio.
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

public final class ComposeExtras {
    private ComposeExtras() {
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

    /** modifier followed by a height that follows the width: ratio = width / height. */
    public static ModifierChain withAspectRatio(ModifierChain modifier, float ratio) {
        return new ModifierChain.AspectRatio(modifier, ratio);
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
