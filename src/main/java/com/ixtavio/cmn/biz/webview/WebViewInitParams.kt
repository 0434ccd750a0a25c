/*
 * Holds an activity and named JS interfaces, set through the builder that builder() returns. When
 * they are left unset, the activity is null and the interface map is empty.
 */
package com.ixtavio.cmn.biz.webview

import android.app.Activity
import com.avast.android.sdk.antivirus.partner.obfuscated.WebActionListener

/** The web page's init params: its activity, the JS interfaces by name, and the action listener [webActionListener]. */
class WebViewInitParams private constructor(val activity: Activity?, val jsInterfaces: Map<String, Any>) {
    @JvmField
    var webActionListener: WebActionListener? = null

    class Builder {
        private var activity: Activity? = null
        private var jsInterfaces: Map<String, Any> = emptyMap()

        fun setActivity(activity: Activity) = apply { this.activity = activity }

        fun setJsInterfaces(jsInterfaces: Map<String, Any>) = apply { this.jsInterfaces = jsInterfaces }

        /**
         * Each call creates a new object from the values set so far.
         */
        fun build() = WebViewInitParams(activity, jsInterfaces)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
