/*
 * Checks and ends a server pairing from the main screen. run fetches the server's info on the IO
 * dispatcher. When that info's can_configure flag differs from the config, run saves the flag in
 * the rwr_server preferences and reloads the config into the activity's state. unpair asks the
 * server to unpair, then wipes the local pairing state: those preferences, the rwr_device_token
 * key store entry, server processing and the watcher service, with the save target falling back to
 * the gallery.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast
import io.github.galtetor.rwr.detection.WatcherService
import io.github.galtetor.rwr.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.security.KeyStore
import kotlin.coroutines.Continuation

class UnpairCoroutine(
    private val activity: MainActivity,
    private val config: ServerConfig
) : suspend (CoroutineScope) -> Unit {
    /**
     * Set before the request is made, so a second run call on this instance does nothing.
     */
    private var refreshStarted: Boolean = false
    private var unpairRequestSent: Boolean = false

    /** As the main screen launches it on resume: a coroutine block that runs [run]. */
    constructor(config: ServerConfig, activity: MainActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(activity, config)

    override suspend fun invoke(scope: CoroutineScope) = run()

    /** The Unpair dialog's confirm: [unpair] as a coroutine block. */
    fun unpairBlock(): suspend CoroutineScope.() -> Unit = { unpair() }

    suspend fun run() {
        if (!refreshStarted) {
            this.refreshStarted = true
            val info: JSONObject? = withContext(Dispatchers.IO, ServerRequest(config, null, 0.toByte())) as JSONObject?
            if (info != null) {
                val canConfigure: Boolean = info.optBoolean("can_configure")
                // A missing can_configure key reads as false, so a reply without the key can turn
                // the flag off.
                if (canConfigure != config.canConfigure) {
                    val prefs: SharedPreferences = activity.getSharedPreferences("rwr_server", Context.MODE_PRIVATE)
                    prefs.edit().putBoolean("can_configure", canConfigure).apply()
                    activity.serverConfigState.setValue(ServerConfigStore.load(activity))
                }
            }
        }
    }
    suspend fun unpair() {
        // Only the server request is guarded; the local clean-up below repeats on every call.
        if (!unpairRequestSent) {
            this.unpairRequestSent = true
            withContext(Dispatchers.IO, ServerRequest(config, null, 1.toByte()))
        }
        val prefs: SharedPreferences = activity.getSharedPreferences("rwr_server", Context.MODE_PRIVATE)
        prefs.edit().clear().apply()
        try {
            // Any failure while loading the key store or deleting the entry is swallowed, so the
            // clean-up after it still runs.
            KeyStore.getInstance("AndroidKeyStore").also {
            it.load(null)
        }.deleteEntry("rwr_device_token")
        } catch (_: Throwable) {
        }
        activity.prefs.preferences.edit().putBoolean("process_on_server", false).apply()
        if (activity.prefs.saveTarget() != SaveTarget.GALLERY) {
            activity.prefs.setSaveTarget(SaveTarget.GALLERY)
        }
        activity.serverConfigState.setValue(null)
        activity.stopService(Intent(activity, WatcherService::class.java))
        Toast.makeText(activity, "Unpaired", Toast.LENGTH_SHORT).show()
       }
}
