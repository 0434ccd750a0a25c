/*
 * Hosts the app manager screen. It loads the fragment once the toolbar has laid out and swaps
 * between the content and a loading view as a shared loading state changes. It also decides on
 * each resume whether to ask the usage manager to sync data again. onCreate starts a sync and sets
 * a flag so the first resume does not repeat it, and a pause caused by a dialog sets a flag so the
 * next resume skips the sync. Pause and resume also hide and restore an entry on a shared
 * "main_entry_summary" view model.
 */
package com.oplus.phonemanager.appmanager

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.coloros.phonemanager.common.log.AppLogger
import com.avast.android.sdk.antivirus.partner.obfuscated.LoadingController
import com.coloros.phonemanager.common.util.ViewMeasureHelper
import com.coloros.phonemanager.R
import com.coui.appcompat.grid.COUIPercentWidthFrameLayout
import com.oplus.phonemanager.appmanager.appusage.core.AppUsageManager
import com.oplus.phonemanager.common.utils.DataInjectorUtils
import com.oplus.phonemanager.common.viewmodel.EntryInfoViewModel
import com.oplus.phonemanager.common.widget.BaseUserStatementActivity

class AppManagerActivity : BaseUserStatementActivity() {

    private var appManagerFragment: AppManagerFragment? = null
    private var contentLayout: COUIPercentWidthFrameLayout? = null
    private var loadingLayout: ConstraintLayout? = null
    private var loadingController: LoadingController? = null
    /**
     * True only from onCreate until the first onResume, which clears it instead of syncing a
     * second time.
     */
    private var isCreated = false
    private lateinit var viewModel: AppManagerViewModel
    /**
     * Set in onPause while a dialog is showing, and cleared on the next resume, which then skips
     * the data sync.
     */
    private var dialogDismissed = false

    override fun initContentView() {
        setContentView(R.layout.activity_app_manager)
        contentLayout = findViewById(R.id.content)
        contentLayout?.let {
            ViewMeasureHelper.setupToolbar(
                this,
                { top ->
                    it.setPadding(
                        0,
                        top,
                        0,
                        0
                    )
                    // Creating the fragment is posted to run after the padding is applied. If the
                    // toolbar callback fires again, the isInitialized guard stops a second
                    // fragment from being added.
                    it.post {
                        initFragment()
                    }
                },
                { onBackPressed() }
            )
        }
        updateHomeAsUp()
        contentLayout?.setIsParentChildHierarchy(isEmbedding())
        loadingLayout = findViewById(R.id.loading_layout)
        // The controller is attached and stopped at once, so it stays idle until the loading state
        // observer starts it.
        loadingController = LoadingController().apply {
            attach(this@AppManagerActivity)
            stopLoading()
        }
        // A true value hides the content, shows the loading layout and starts the loading
        // controller. A false value does the reverse, so only one of the two layouts is visible at
        // a time.
        AppUsageManager.getInstance().loadingState.observe(this) {
            contentLayout?.visibility = if (!it) View.VISIBLE else View.GONE
            loadingLayout?.visibility = if (it) View.VISIBLE else View.GONE
            if (it) {
                loadingController?.startLoading()
            } else {
                loadingController?.stopLoading()
            }
        }
    }

    companion object {
        private const val TAG = "AppManagerActivityTAG"
    }

    /**
     * If the page has already performed initialization, the initialization will be ignored next time.
     * */
    private var isInitialized = false
    private fun initFragment() {
        if (isInitialized) {
            AppLogger.debug(TAG, "already init, return")
            return
        }
        isInitialized = true
        val appManagerFragment = AppManagerFragment()
        val bundle = Bundle()
        // Forwards the launch extras to the fragment. Missing strings are passed on as null, and a
        // missing update count becomes 0.
        bundle.putString(
            "key_enter_app_manager_from",
            intent.getStringExtra("key_enter_app_manager_from")
        )
        bundle.putString(
            "enter_from",
            intent.getStringExtra("enter_from")
        )
        bundle.putInt(
            "app_manager_update_num",
            intent.getIntExtra("app_manager_update_num", 0)
        )
        appManagerFragment.arguments = bundle
        this.appManagerFragment = appManagerFragment
        // The commit is skipped once the fragment manager has saved its state, because a commit at
        // that point would throw.
        if (!supportFragmentManager.isStateSaved())
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, appManagerFragment)
                .commit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateHomeAsUp()
    }

    private fun updateHomeAsUp() {
        updateEmbeddingState()
        AppLogger.debug(TAG, "updateDisplayHomeAsUpEnabled() embedding=" + isEmbedding())
        // The Up arrow appears only when the screen is not embedded.
        supportActionBar?.setDisplayHomeAsUpEnabled(!isEmbedding())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(AppManagerViewModel::class.java)
        AppUsageManager.getInstance().checkIfNeedSyncData(this.applicationContext)
        isCreated = true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When the running activity receives a new intent, the existing fragment is asked to
        // scroll using the new extras. If no fragment has been created yet, nothing happens.
        appManagerFragment?.scheduleScrollToPosition(Bundle().apply {
            this.putString(
                "key_enter_app_manager_from",
                intent.getStringExtra("key_enter_app_manager_from")
            )
            putString(
                "enter_from",
                intent.getStringExtra("enter_from")
            )
        })
    }

    override fun onResume() {
        super.onResume()
        // There are three cases. After a dialog-caused pause, no sync runs. On the first resume
        // after onCreate, no sync runs and the flag is cleared. Every later resume triggers a sync
        // check.
        if (dialogDismissed) {
            AppLogger.debug(TAG, "onResume reason : dialog dismiss")
        } else {
            if (!isCreated) {
                AppUsageManager.getInstance().checkIfNeedSyncData(this.applicationContext)
            } else {
                isCreated = false
            }
        }
        // Resets the dialog flag each time the screen resumes, so a dialog that was showing before
        // the pause does not cause later resumes to skip syncing.
        viewModel.getDialogShowing().setValue(false)
        dialogDismissed = false
        val viewModel = DataInjectorUtils.getViewModel("main_entry_summary")
        // Hides the shared entry's hint and makes the entry visible again if onPause had set it to
        // invisible.
        if (viewModel is EntryInfoViewModel) {
            viewModel.getHintVisibility().setValue(View.INVISIBLE)
            val state = viewModel.getEntryVisibility().getValue()
            if (state == View.INVISIBLE) {
                viewModel.getEntryVisibility().setValue(View.VISIBLE)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val viewModel = DataInjectorUtils.getViewModel("main_entry_summary")
        if (viewModel is EntryInfoViewModel) {
            // Hides the shared entry while this screen is paused; onResume makes it visible again.
            viewModel.getEntryVisibility()?.setValue(View.INVISIBLE)
        }
        // A dialog showing at pause time means the pause came from the dialog, so the matching
        // resume skips the sync.
        if (this.viewModel.getDialogShowing().getValue() == true) {
            dialogDismissed = true
        }
    }
}
