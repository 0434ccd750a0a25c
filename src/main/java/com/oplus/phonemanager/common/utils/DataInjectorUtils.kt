/*
 * A process-wide concurrent map from name to object that any thread can read or write; values are
 * untyped, so readers cast them to the type they expect.
 */
package com.oplus.phonemanager.common.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * View models shared between screens by name (the home screen publishes its entry state as
 * "main_entry_summary"); a screen that finds none goes on without.
 */
object DataInjectorUtils {
    private val viewModels = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun getViewModel(name: String): Any? = viewModels[name]

    @JvmStatic
    fun putViewModel(name: String, viewModel: Any) {
        // Replaces any earlier object stored under the same name.
        viewModels[name] = viewModel
    }

    @JvmStatic
    fun removeViewModel(name: String) {
        viewModels.remove(name)
    }
}
