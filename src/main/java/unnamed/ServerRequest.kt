package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import kotlin.coroutines.Continuation

/**
 * One call to the paired server, run as a coroutine block (withContext on the IO dispatcher):
 * kind 0 fetches this phone's device info (with can_configure), kind 1 unpairs it. Answers the
 * server's JSON, or null when the server cannot be reached or refuses.
 */
class ServerRequest(
    private val config: ServerConfig,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val api = ServerApi(config)
        return try {
            when (kind.toInt()) {
                0 -> api.deviceInfo()
                else -> api.unpair()
            }
        } catch (e: IOException) {
            Log.w("ServerRequest", "server call failed", e)
            null
        }
    }
}
