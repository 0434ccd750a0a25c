/*
 * Base class for home-grid entries. Subclasses supply identity and ordering, and fill cardInfo.
 * cardInfo's LiveData starts with an empty CardInfo, so observers always get a value. Clicks do
 * nothing by default, and isClickAllowed delegates the timing check to vk2.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import androidx.lifecycle.MutableLiveData

/**
 * An entry of the home grid: its title, icon and order, the card text it fills in, and what a
 * click on it opens.
 */
abstract class BaseEntryInfo {
    /** What the entry's card shows: a text and its colour. */
    class CardInfo {
        var colorRes = 0
        var text: String? = null
    }

    val cardInfo = MutableLiveData(CardInfo())

    abstract fun isSupported(context: Context?): Boolean

    abstract fun title(): String

    abstract fun priority(): Int

    abstract fun iconResId(): Int

    abstract fun fillCardInfo(context: Context?)

    abstract fun entryId(): String

    open fun onEntryClick(context: Context?) {}

    /** False for a click that follows the last one too quickly. */
    fun isClickAllowed(): Boolean = !vk2.a()
}
