/*
 * Gives a fixed chip drawable and a description string filled with Build.HARDWARE, the hardware
 * name the platform reports.
 */
package com.oplus.phonemanager.chip

import android.content.Context
import android.os.Build
import com.coloros.phonemanager.R

/** The device's chip: its picture and its description. */
object ChipUtil {
    @JvmStatic
    fun getChipImageRes(): Int = R.drawable.chip_image

    @JvmStatic
    fun getChipContentDescription(context: Context): String =
        context.getString(R.string.chip_description, Build.HARDWARE)
}
