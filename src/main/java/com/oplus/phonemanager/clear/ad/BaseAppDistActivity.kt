/*
 * Implements AppAdCallback with empty ad hooks and gives subclasses overridable file-deletion
 * steps. By default they form a chain: deleteFileList calls deleteFiles, deleteFiles calls
 * onFileDeleted, and onFileDeleted calls a(false) on the callback from the main thread.
 */
package com.oplus.phonemanager.clear.ad

import androidx.lifecycle.lifecycleScope
import com.avast.android.sdk.antivirus.partner.obfuscated.qz3
import com.oplus.phonemanager.clear.category.data.FileWrapper
import com.coloros.phonemanager.common.widget.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseAppDistActivity : BaseActivity(), AppAdCallback {
    override fun onSingleAppAdAction(action: Int, view: SingleAppAdView?) {
    }

    override fun onSingleAppAdLoaded(view: SingleAppAdView?) {
    }

    open fun showEmptyView(view: AdEmptyView) {
    }

    open fun deleteFiles(isDelete: Boolean, view: AdEmptyView?, deletedSize: Long, deleteCount: Int, callback: qz3) {
        onFileDeleted(isDelete, view, callback)
    }

    /**
     * The file list is not passed on, so the default chain reports a deleted size of 0 and a count
     * of 0.
     */
    open fun deleteFileList(isDelete: Boolean, view: AdEmptyView?, deleteFileList: ArrayList<FileWrapper>, callback: qz3) {
        deleteFiles(isDelete, view, 0L, 0, callback)
    }

    open fun onFileDeleted(isSpeedUp: Boolean, view: AdEmptyView?, callback: qz3) {
        // Runs in lifecycleScope, so the callback is skipped if the activity is destroyed before
        // the coroutine starts.
        lifecycleScope.launch(Dispatchers.Main) {
            callback.a(false)
        }
    }

    open fun onDeleteProgress(deletedSize: Long, deleteCount: Int) {
    }
}
