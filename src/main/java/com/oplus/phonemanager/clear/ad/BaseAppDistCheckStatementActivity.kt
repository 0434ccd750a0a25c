/*
 * Adds empty ad callbacks and deletion hooks to a user-statement activity; onFileDeleted calls
 * a(false) on the callback from a main-thread coroutine in the lifecycle scope.
 */
package com.oplus.phonemanager.clear.ad

import androidx.lifecycle.lifecycleScope
import com.avast.android.sdk.antivirus.partner.obfuscated.qz3
import com.oplus.phonemanager.common.widget.BaseUserStatementActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseAppDistCheckStatementActivity : BaseUserStatementActivity(), AppAdCallback {
    override fun onSingleAppAdAction(action: Int, view: SingleAppAdView?) {
    }

    override fun onSingleAppAdLoaded(view: SingleAppAdView?) {
    }

    /**
     * Does nothing, so a subclass that must react once the statement is checked has to override
     * this.
     */
    override fun onStatementChecked() {
    }

    open fun showEmptyView(view: AdEmptyView) {
    }

    open fun onFileDeleted(isSpeedUp: Boolean, view: AdEmptyView?, callback: qz3) {
        lifecycleScope.launch(Dispatchers.Main) {
            callback.a(false)
        }
    }

    open fun onDeleteProgress(deletedSize: Long, deleteCount: Int) {
    }
}
