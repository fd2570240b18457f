/*
 * Emits the value computed from scope into a flow, then recomputes it on each signal from a
 * one-slot channel and emits only values unequal to the last one emitted. When collection ends by
 * exception or cancellation, the holder's manager is stopped and disposed, and disposing an
 * already cleared manager fails.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

class RecomputeFlowCoroutine(
    private val scope: ValueSource
) {
    suspend fun run(sink: FlowCollector<Any?>) {
        val holder = Holder(27.toByte(), false)
        holder.value = TrackingManager()
        val signals: Channel<Any?> = Channel(1)
        var latestValue: Any? = null
        try {
            latestValue = holder.compute(signals, scope)
            sink.emit(latestValue)
            // Recompute after every signal and emit only changed values
            while (true) {
                signals.receive()
                val newValue: Any? = holder.compute(signals, scope)
                // Equality uses equals, so recomputing 3 after 3 emits nothing, while 3 followed
                // by 4 emits 4.
                if (!(newValue == latestValue)) {
                    sink.emit(newValue)
                    latestValue = newValue
                }
            }
        }
        finally {
            (holder.value as DisposableManager?)?.stop(signals)
            val manager = holder.value as DisposableManager?
            if (manager == null) {
                Checks.fail("Called dispose on a manager that has been disposed of")
            }
            manager!!.dispose()
            holder.value = null
        }
    }
}
