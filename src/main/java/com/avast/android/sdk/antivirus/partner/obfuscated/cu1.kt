package com.avast.android.sdk.antivirus.partner.obfuscated

import android.os.Bundle

/** Notification content rebuilt from the extras of a queued notification. */
class cu1(extras: Bundle) : iy() {
    init {
        q(extras)
    }
}
