/*
 * Keeps a fixed list of scene cards, set up once with the context first given to getInstance, and
 * collects the cards that are offered. getOfferedCards clears offered, binds every card with this
 * manager as its fo3, and returns a copy of offered. c appends each card that matches the identity
 * and has canAdd set.
 */
package com.oplus.phonemanager.clear.sceneclean

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.fo3
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.oplus.phonemanager.clear.sceneclean.cardinfo.BaseCardInfo
import com.oplus.phonemanager.clear.sceneclean.cardinfo.ClearWidgetCardInfo

/**
 * The scene cards of the main page: each bound card that can be added is offered, and each add is
 * counted under the card's identity (the count the card reads for its limit).
 */
class SceneManager private constructor(context: Context) : fo3 {
    private val cards: List<BaseCardInfo> = listOf(ClearWidgetCardInfo()).onEach { it.initCardInfo(context) }
    private val offered = mutableListOf<BaseCardInfo>()

    /** Binds every card and returns those offered. */
    @Synchronized
    fun getOfferedCards(context: Context): List<BaseCardInfo> {
        offered.clear()
        cards.forEach { it.bindCardInfo(context, this) }
        // The copy holds only the c calls made while bindCardInfo ran; any call after that is
        // cleared by the next getOfferedCards.
        return offered.toList()
    }

    override fun c(context: Context, identity: String) {
        // canAdd is read at the moment of the call, so a card that sets it later is not offered.
        cards.filter { it.getIdentity() == identity && it.canAdd }.forEach { offered += it }
    }

    fun onCardAdded(context: Context, identity: String) {
        // mm6.b's default is 0, so the first add passes 1.
        mm6.d(context, identity, mm6.b(context, identity, 0) + 1)
    }

    companion object {
        @Volatile
        private var instance: SceneManager? = null

        @JvmStatic
        fun getInstance(context: Context): SceneManager =
            instance ?: synchronized(this) { instance ?: SceneManager(context).also { instance = it } }
    }
}
