package unnamed

class RunLoopCoroutine(
    private val loop: RunLoop,
    label: Byte
) {
    private var lastKnownActiveConnectivityCheckResult: Boolean = false
    suspend fun run() {
        // The guard starts loop.run() at most once per instance.
        if (!lastKnownActiveConnectivityCheckResult) {
            this.lastKnownActiveConnectivityCheckResult = true
            loop.run()
        }
    }
}
