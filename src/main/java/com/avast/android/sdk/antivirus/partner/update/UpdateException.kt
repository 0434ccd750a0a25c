/*
 * Exception carrying an ErrorCode, an optional message and an optional wrapped throwable; its
 * message joins these parts, and its stack-trace printing adds the wrapped throwable's trace.
 */
package com.avast.android.sdk.antivirus.partner.update

import java.io.PrintStream
import java.io.PrintWriter

class UpdateException @JvmOverloads constructor(val error: ErrorCode = ErrorCode.ERROR_UNKNOWN_ERROR, private val errorMessage: String? = null, val throwable: Throwable? = null) : Exception() {

    /**
     * Exception() gets no message here, so super.message is null and the text ends in ":null",
     * e.g. "ERROR_XML_FAIL:bad tag:null".
     */
    override val message: String
        get() = error.name + ":" + errorMessage + ":" + super.message

    /**
     * The throwable is not passed on as the superclass cause, so its trace is printed here, after
     * this exception's own.
     */
    override fun printStackTrace(s: PrintStream) {
        super.printStackTrace(s)
        throwable?.printStackTrace(s)
    }

    override fun printStackTrace(s: PrintWriter) {
        super.printStackTrace(s)
        throwable?.printStackTrace(s)
    }
}
