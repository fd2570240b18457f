/*
 * Starts one of three watches chosen by kind, each only on the first run call. Kind 0 subscribes a
 * WatchCollector to the owner's event stream, and kind 1 subscribes one to the stream held in its
 * updates value. Any other kind reads the session and the pending loop under the watcher's lock
 * and, when both exist, hands a PendingLoopAction to the session's executor.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ConnectionWatchCoroutine(
    private val watcher: Watcher,
    private val kind: Byte
) {
    private var started: Boolean = false
    suspend fun run() {
        when (kind.toInt()) {
            0 -> {
                if (!started) {
                    this.started = true
                    watcher.owner.events.stream.subscribe(WatchCollector(watcher, 0.toByte()))
                }
            }
            1 -> {
                if (!started) {
                    this.started = true
                    (watcher.owner.updates.value as EventStream).subscribe(WatchCollector(watcher, 1.toByte()))
                }
            }
            else -> {
                if (!started) {
                    this.started = true
                    // Shared with the pending action started below
                    val pending: Ref.ObjectRef<Any?> = Ref.ObjectRef()
                    var session: Session? = null
                    var loop: RunLoop? = null
                    // Reading both fields under the lock gives a matching pair, and the action is
                    // submitted only after the lock is released.
                    synchronized(watcher.lock) {
                        session = watcher.session
                        pending.element = watcher.pendingLoop
                        loop = pending.element as RunLoop?
                    }
                    if (session != null && loop != null) {
                        session!!.executor.execute(PendingLoopAction(pending, watcher, 1.toByte()))
                    }
                }
            }
        }
    }
}
