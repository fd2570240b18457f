package unnamed

class ServiceStopCoroutine(
    private val stoppable: Stoppable,
    kind: Byte
) {
    private var started: Boolean = false
    suspend fun run() {
        // The guard calls stop() at most once per instance.
        if (!started) {
            this.started = true
            stoppable.stop()
        }
    }
}
