/*
 * Describes one scan step as an integer type, plus the ScanResult for result steps only. The
 * private constructor forces creation through the companion factories, so only resultEvent carries
 * a non-null result. Consumers compare type against the TYPE_ constants, numbered 1 to 5.
 */
package b7

import com.coloros.phonemanager.library_virus.entity.ScanResult

/**
 * One step of an engine's scan, sent through the engine's Flow: the cloud phase starting or
 * ending, a scan running, an error, or the result for one app or file.
 */
class ScanEvent private constructor(val type: Int, val result: ScanResult? = null) {

    override fun toString() = "ScanEvent(type=$type, result=$result)"

    companion object {
        const val TYPE_CLOUD_START = 1
        const val TYPE_CLOUD_END = 2
        const val TYPE_SCANNING = 3
        const val TYPE_ERROR = 4
        const val TYPE_RESULT = 5

        @JvmStatic
        fun cloudStart() = ScanEvent(TYPE_CLOUD_START)

        @JvmStatic
        fun cloudEnd() = ScanEvent(TYPE_CLOUD_END)

        @JvmStatic
        fun scanningEvent() = ScanEvent(TYPE_SCANNING)

        @JvmStatic
        fun errorEvent() = ScanEvent(TYPE_ERROR)

        @JvmStatic
        fun resultEvent(result: ScanResult) = ScanEvent(TYPE_RESULT, result)
    }
}
