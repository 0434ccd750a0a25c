package com.avast.android.sdk.antivirus.partner.obfuscated

import android.app.Activity

/** The web widget a presenter drives: a() show, b() destroy, c() its implementation, d() resume, e() pause, a(url) load. */
abstract class ch8(activity: Activity, presenter: WebPresenter) {
    abstract fun a()

    abstract fun b()

    abstract fun c(): ow3?

    abstract fun d()

    abstract fun e()

    abstract fun a(webUrl: String?)
}
