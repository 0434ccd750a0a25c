package com.ixtavio.cmn.biz.webview

import android.app.Activity
import com.avast.android.sdk.antivirus.partner.obfuscated.y64

/** The web page's init params: its activity, the JS interfaces by name, and the action listener [a]. */
class a_2 private constructor(val activity: Activity?, val jsInterfaces: Map<String, Any>) {
    @JvmField
    var a: y64? = null

    class Builder {
        private var activity: Activity? = null
        private var jsInterfaces: Map<String, Any> = emptyMap()

        fun b(activity: Activity) = apply { this.activity = activity }

        fun c(jsInterfaces: Map<String, Any>) = apply { this.jsInterfaces = jsInterfaces }

        fun d() = a_2(activity, jsInterfaces)
    }

    companion object {
        @JvmStatic
        fun b() = Builder()
    }
}
