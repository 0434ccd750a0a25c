/*
 * Holds a scene card's state for SceneManager, which matches cards by identity and offers them
 * when canAdd is true. Subclasses fill the public fields in their abstract hooks. The texts start
 * null and canAdd starts false, so a card is not offered until its subclass sets canAdd.
 */
package com.oplus.phonemanager.clear.sceneclean.cardinfo

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.fo3

/**
 * A scene card of the main page: who it is, its texts and icon, and whether it is offered (canAdd).
 * initCardInfo sets it up once, bindCardInfo fills it and tells the callback, onClick acts on it.
 */
abstract class BaseCardInfo {
    private var cardIdentity = ""
    private var iconRes = 0
    private var largeView = false
    var title: String? = null
    var buttonTitle: String? = null
    var subTitle: String? = null
    var titleIcon = 0
    var canAdd = false

    fun setIdentity(identity: String) {
        cardIdentity = identity
    }

    fun getIdentity(): String = cardIdentity

    fun setIconRes(icon: Int) {
        iconRes = icon
    }

    fun setViewType(large: Boolean) {
        largeView = large
    }

    abstract fun initCardInfo(context: Context)

    abstract fun bindCardInfo(context: Context, cardCallBack: fo3)

    abstract fun onClick(context: Context)

    abstract fun prepare(context: Context)
}
