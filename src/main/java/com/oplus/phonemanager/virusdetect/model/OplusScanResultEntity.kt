/*
 * Written to and read from a parcel field by field, in a fixed order: package name, app name,
 * virus name.
 */
package com.oplus.phonemanager.virusdetect.model

import android.os.Parcel
import android.os.Parcelable

/** One infected app of a scan result, as the virus screens pass it on. */
data class OplusScanResultEntity(
    val packageName: String,
    val appName: String,
    val virusName: String?
) : Parcelable {

    /**
     * This order must match createFromParcel, or fields land in the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(appName)
        dest.writeString(virusName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OplusScanResultEntity> {
        /**
         * The first two reads are asserted non-null; the virus name may be null.
         */
        override fun createFromParcel(source: Parcel) =
            OplusScanResultEntity(source.readString()!!, source.readString()!!, source.readString())

        override fun newArray(size: Int) = arrayOfNulls<OplusScanResultEntity>(size)
    }
}
