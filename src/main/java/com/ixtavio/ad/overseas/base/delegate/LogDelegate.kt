/*
 * A single log entry point carrying a level, a tag and a message.
 */
package com.ixtavio.ad.overseas.base.delegate

/** The host's log sink, handed in with the init params. */
interface LogDelegate {
    fun log(level: Int, tag: String, msg: String?)
}
