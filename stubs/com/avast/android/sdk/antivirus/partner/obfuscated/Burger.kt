// Stand-in for the telemetry module's core (not served): its settings, events and event channel,
// upload config and helper (sends the queued events to the URL the config names; none by default,
// so nothing is sent), its component and holder, its log and its hash helper.
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import android.os.Build
import androidx.work.WorkManager
import com.avast.android.burger.internal.dagger.WorkManagerModule
import com.avast.android.burger.internal.scheduling.DeviceInfoWorker
import com.avast.android.burger.internal.scheduling.UploadWorker
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Deferred
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

object Logs {
    @JvmField
    val logger = SdkLogger("Burger")
}

typealias BurgerLog = Logs

class BurgerSettings(context: Context) {
    private val prefs = context.getSharedPreferences("burger", Context.MODE_PRIVATE)

    /** The time of the last scheduled upload. */
    fun uploadOption(): Long = prefs.getLong("last_upload", 0L)

    fun onScheduledUploadSuccess() = prefs.edit().putLong("last_upload", System.currentTimeMillis()).apply()

    fun onForcedUploadSuccess() = prefs.edit().putLong("last_forced_upload", System.currentTimeMillis()).apply()

    fun storedFingerprint(): String? = prefs.getString("device_info_fingerprint", null)

    fun storeFingerprint(fingerprint: String) = prefs.edit().putString("device_info_fingerprint", fingerprint).apply()

    fun markDeviceInfoChecked() = prefs.edit().putLong("device_info_checked", System.currentTimeMillis()).apply()

    fun scheduledDeviceInfoCount(): Int = prefs.getInt("device_info_scheduled", 0)

    fun setScheduledDeviceInfoCount(count: Int) = prefs.edit().putInt("device_info_scheduled", count).apply()
}

typealias UploadSettings = BurgerSettings

class EventMessage(val type: String, val blob: ByteString?)

data class Event(val type: String, private val blob: ByteString?) {
    fun message() = EventMessage(type, blob)
}

typealias BurgerEvent = Event

object DeviceInfoEvent {
    fun create(context: Context) = Event(
        "device_info",
        "package=${context.packageName};manufacturer=${Build.MANUFACTURER};model=${Build.MODEL};sdk=${Build.VERSION.SDK_INT};locale=${Locale.getDefault()}".encodeUtf8()
    )
}

object UploadResultEvent {
    fun create(resultType: Int) = Event("upload_result", resultType.toString().encodeUtf8())
}

/** Holds the events sent until an upload takes them. */
class EventChannel<T> {
    private val queue = ConcurrentLinkedQueue<T>()

    suspend fun send(event: T) {
        queue.add(event)
    }

    fun take(): List<T> = generateSequence { queue.poll() }.toList()

    fun putBack(events: List<T>) {
        queue.addAll(events)
    }
}

typealias vp0<T> = EventChannel<T>

typealias AsyncValue<T> = Deferred<T>

class UploadConfig(val url: String?, private val eventReporting: Boolean) {
    fun shouldSkipUpload() = url == null

    fun isEventReportingEnabled() = eventReporting
}

class UploadHelper(private val config: UploadConfig, private val channel: EventChannel<Event>) {
    /** 1 sent, 2 nothing to send, 4 refused by the server (dropped), 6 server error, 7 no connection. */
    fun upload(): Int {
        val events = channel.take()
        if (events.isEmpty()) return 2
        val body = events.joinToString("\n") { "${it.type} ${it.message().blob?.base64() ?: ""}" }
        val code = try {
            val connection = URL(config.url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
            connection.responseCode.also { connection.disconnect() }
        } catch (e: IOException) {
            channel.putBack(events)
            return 7
        }
        return when (code) {
            in 200..299 -> 1
            in 500..599 -> 6.also { channel.putBack(events) }
            else -> 4
        }
    }
}

class BurgerComponent(context: Context, val config: UploadConfig) {
    val settings = BurgerSettings(context)
    val channel = EventChannel<Event>()
    val helper = UploadHelper(config, channel)
    val workManager: Deferred<WorkManager> = WorkManagerModule.getWorkManagerAsync(context)

    fun inject(worker: UploadWorker) {
        worker.helper = helper
        worker.settings = settings
        worker.config = config
        worker.channel = channel
        worker.workManager = workManager
    }

    internal fun inject(worker: DeviceInfoWorker) {
        worker.settings = settings
        worker.channel = channel
    }
}

object ComponentHolder {
    @Volatile
    private var held: BurgerComponent? = null

    fun init(component: BurgerComponent) {
        held = component
    }

    fun component() = held

    fun getComponent() = held
}

object HashUtils {
    fun hash(bytes: ByteArray, algorithm: String): String =
        MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }
}
