/*
 * Runs the given loop once; later run calls do nothing.
 */
package unnamed

class RunLoopCoroutine(
    private val loop: RunLoop,
    label: Byte
) {
    private var started: Boolean = false
    suspend fun run() {
        if (!started) {
            this.started = true
            loop.run()
        }
    }
}
