package unnamed

class ServiceStopCoroutine(
    private val me: Stoppable,
    label: Byte
) {
    private var lastKnownActiveConnectivityCheckResult: Boolean = false
    suspend fun run() {
        // The guard calls stop() at most once per instance.
        if (!lastKnownActiveConnectivityCheckResult) {
            this.lastKnownActiveConnectivityCheckResult = true
            me.stop()
        }
    }
}
