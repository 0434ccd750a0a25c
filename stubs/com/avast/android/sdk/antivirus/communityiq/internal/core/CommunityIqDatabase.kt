// Stand-in for the file-submission core's database (the SDK's core, not served): holds the queue of
// files put in to be submitted, one per process.
package com.avast.android.sdk.antivirus.communityiq.internal.core

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.SubmitFileEntity
import java.util.concurrent.ConcurrentHashMap

class CommunityIqDatabase private constructor() {
    private val submitFiles = SubmitFileTable()

    fun submitFileDao() = submitFiles

    companion object {
        private val instance by lazy { CommunityIqDatabase() }

        fun getInstance(context: Context) = instance
    }
}

class SubmitFileTable {
    val entries = ConcurrentHashMap<String, SubmitFileEntity>()

    fun insert(entity: SubmitFileEntity) {
        entries[entity.sha256()] = entity
    }
}
