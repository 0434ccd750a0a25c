/*
 * A process-wide registry keyed by class in a concurrent map. Registering a class again replaces
 * the earlier instance, and a lookup before registration throws IllegalStateException. The
 * companion offers the same lookup under two names, and two aliases expose the class.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import java.util.concurrent.ConcurrentHashMap

/**
 * The app's service locator: the Application registers one instance per role, callers look it
 * up by the role's class (`xo0.a.a(Class)`, `ServiceLocator.instance.get(Class)`).
 */
class xo0 private constructor() {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: Class<T>): T =
        services[type] as T? ?: throw IllegalStateException("no service registered for ${type.name}")

    companion object a {
        @JvmStatic
        val instance = xo0()

        @JvmStatic
        fun <T : Any> a(type: Class<T>): T = instance.get(type)

        @JvmStatic
        @JvmName("lookup")
        fun <T : Any> get(type: Class<T>): T = instance.get(type)
    }
}

typealias ServiceLocator = xo0
typealias AppUsageStatsManagerProvider = ServiceLocator
