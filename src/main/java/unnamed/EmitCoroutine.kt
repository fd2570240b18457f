package unnamed

import kotlinx.coroutines.flow.FlowCollector

class EmitCoroutine(
    private val nonSkippedListener: suspend (Any?) -> Any?
) {
    suspend fun run(emitter: FlowCollector<Any?>, value: Any?) {
        // Each value passes through the listener before it is emitted.
        emitter.emit(nonSkippedListener(value))
    }
}
