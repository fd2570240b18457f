package unnamed

import kotlinx.coroutines.flow.FlowCollector

class EmitCoroutine(
    private val transform: suspend (Any?) -> Any?
) {
    suspend fun run(emitter: FlowCollector<Any?>, value: Any?) {
        // Each value passes through the transform before it is emitted.
        emitter.emit(transform(value))
    }
}
