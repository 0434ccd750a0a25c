package com.avast.android.sdk.antivirus.partner.obfuscated

import java.util.concurrent.Executors

/** The app's background executor (short name): d runs the work on its one background thread. */
object e35 {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic fun d(work: Runnable) {
        executor.execute(work)
    }
}
