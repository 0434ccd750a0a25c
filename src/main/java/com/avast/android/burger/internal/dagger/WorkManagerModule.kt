/*
 * Wraps the WorkManager lookup in a Deferred started lazily on the main dispatcher, so callers get
 * the instance by awaiting it from a coroutine instead of at construction.
 */
package com.avast.android.burger.internal.dagger

import android.content.Context
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal object WorkManagerModule {

    // The WorkManager instance is obtained lazily, on the first await.
    fun getWorkManagerAsync(context: Context): Deferred<WorkManager> =
        CoroutineScope(Dispatchers.Main).async(start = CoroutineStart.LAZY) { WorkManager.getInstance(context) }
}
