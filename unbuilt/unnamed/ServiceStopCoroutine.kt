/*
 * Calls stop on the given Stoppable once; later run calls return without stopping again.
 */
package unnamed

class ServiceStopCoroutine(
    private val me: Stoppable,
    label: Byte
) {
    private var started: Boolean = false
    suspend fun run() {
        if (!started) {
            this.started = true
            me.stop()
        }
    }
}
