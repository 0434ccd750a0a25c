/*
 * Adapts card-type listeners: an a_2 receives each dispatched card type in a(), and the companion
 * registers or unregisters it with CardTypeListeners.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

/**
 * The short names of [CardTypeListeners]: `wl0.a.a(l)` adds a listener, `wl0.a.c(l)` removes it;
 * a listener hears the card type in a().
 */
class wl0 private constructor() {
    interface a_2 : CardTypeListeners.Listener {
        fun a(type: Int)

        override fun dispatchCardType(type: Int) = a(type)
    }

    companion object a {
        @JvmStatic
        fun a(listener: a_2) = CardTypeListeners.add(listener)

        @JvmStatic
        fun c(listener: a_2) = CardTypeListeners.remove(listener)
    }
}
