/*
 * Log sink for the network module at four levels; the throwable forms take a message plus
 * throwable for d and i, and only the throwable for e and w.
 */
package com.ixtavio.ad.net.api

interface INetLogDelegate {
    fun d(tag: String, msg: String?)
    fun e(tag: String, msg: String?)
    fun i(tag: String, msg: String?)
    fun w(tag: String, msg: String?)
    fun d(tag: String, msg: String?, throwable: Throwable?)
    fun e(tag: String, throwable: Throwable?)
    fun i(tag: String, msg: String?, throwable: Throwable?)
    fun w(tag: String, throwable: Throwable?)
}
