/*
 * Compares days in an explicit time zone, and formats times through ad7.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import java.util.Calendar
import java.util.TimeZone

/** Date helpers. */
object DateUtils {
    @JvmStatic
    fun isSameDay(a: Long, b: Long, timeZone: TimeZone): Boolean {
        val ca = Calendar.getInstance(timeZone).apply { timeInMillis = a }
        val cb = Calendar.getInstance(timeZone).apply { timeInMillis = b }
        // Year and day-of-year must both match, since day-of-year alone repeats every year.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) &&
                ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
    }

    @JvmStatic
    fun format(time: Long): String = ad7.b(time)
}
