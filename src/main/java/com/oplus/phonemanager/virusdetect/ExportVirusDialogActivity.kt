/*
 * Shows a dialog listing apps a scan marked as risky, and optionally a follow-up dialog that
 * offers an optimization run. onCreate loads the entries on an IO coroutine, either from the
 * launching intent or from stored infected apps filtered for this dialog. It then switches to the
 * main thread to show one of the two dialogs, chosen from the saved dialogType so that a recreated
 * activity reopens the dialog it had. The risk dialog's confirm button opens the virus scan screen
 * with the list. Its ignore button either finishes or chains into the optimize dialog when
 * shouldShowOptimizeDialog held at build time.
 */
package com.oplus.phonemanager.virusdetect

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PersistableBundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.avast.android.sdk.antivirus.partner.obfuscated.f18
import com.avast.android.sdk.antivirus.partner.obfuscated.id2
import com.avast.android.sdk.antivirus.partner.obfuscated.ll5
import com.avast.android.sdk.antivirus.partner.obfuscated.qr3
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.avast.android.sdk.antivirus.partner.obfuscated.v17
import com.avast.android.sdk.antivirus.partner.obfuscated.vk2
import com.avast.android.sdk.antivirus.partner.obfuscated.yd6
import com.oplus.phonemanager.common.booting.PopupBootingThresholdEntity
import com.oplus.phonemanager.common.feature.FeatureOption
import com.oplus.phonemanager.common.utils.MMKVUtils
import com.coloros.phonemanager.common.widget.BaseActivity
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.phonemanager.virusdetect.adapter.ChoiceListAdapter
import com.oplus.phonemanager.virusdetect.database.entity.InfectedApp
import com.oplus.phonemanager.virusdetect.model.OplusScanResultEntity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExportVirusDialogActivity : BaseActivity() {
    /**
     * Filled inside the onCreate coroutine and later read by showExportDialog and
     * openVirusScanScreen; it stays null until that load has run.
     */
    private var resultEntities: ArrayList<OplusScanResultEntity>? = null
    private var countDownTimer: CountDownTimer? = null
    private var ignoreButton: Button? = null
    /**
     * Created on first use; onDestroy cancels it, which also cancels a load coroutine that is
     * still running.
     */
    private val scopeLazy = lazy { CoroutineScope(Job() + Dispatchers.IO) }
    private val scope get() = scopeLazy.value
    private var alertDialog: AlertDialog? = null
    /**
     * False when the activity is rebuilt from saved state, so the exposure report of each shown
     * dialog is sent on first creation only.
     */
    private var reportEnabled = true
    /**
     * Passed along with the risk dialog's exposure report: 2 for entries taken from the intent, 1
     * for stored apps.
     */
    private var scanSource = 1

    // 0:病毒弹窗  1:优化弹窗
    private var dialogType = -1

    companion object {
        private const val TAG = "ExportVirusDialogActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virus_dialog)
        try {
            // Loading runs on IO, and each dialog is shown after switching to Main because dialog
            // views must be touched on the main thread.
            scope.launch(Dispatchers.IO) {
              try {
                val bundle = intent.extras
                // The entities passed in the intent are reported with scanSource 2. Otherwise
                // the stored infected apps flagged for this dialog are used, with scanSource 1.
                if (bundle != null && bundle.containsKey("resultEntity")) {
                    // An empty list is kept when the extra holds no list, so the size check below
                    // then logs and finishes.
                    resultEntities = ArrayList()
                    @Suppress("DEPRECATION")
                    val resultEntity =
                        intent.extras?.getParcelableArrayList<OplusScanResultEntity>("resultEntity")
                    resultEntity?.let {
                        resultEntities?.addAll(it)
                    }
                    scanSource = 2
                } else {
                    val entities: List<InfectedApp> = qr3.e().q()
                        .filter { it.isShowInExportDialog() }
                    resultEntities = id2.b(entities)
                    scanSource = 1
                }
                // 重建时不再重复上报弹窗曝光
                reportEnabled = savedInstanceState?.containsKey("dialog_type") != true
                // The value is null on first creation, -1 if the state was saved before any dialog
                // showed, and otherwise 0 or 1. For example, null and -1 open the risk dialog with
                // the countdown, and 0 opens it without one. Only 1 opens the optimize dialog, and
                // that path skips the empty-list check.
                val dialogType = savedInstanceState?.getInt("dialog_type")
                if (dialogType != 1) {
                    if (resultEntities != null && (resultEntities?.size ?: 0) > 0) {
                        withContext(Dispatchers.Main) {
                            showExportDialog(dialogType != 0)
                        }
                    } else {
                        u85.g(TAG, "resultEntityList size 0")
                        finish()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        showOptimizeDialog()
                    }
                }
              } catch (e: Throwable) {
                u85.g(TAG, "get intent or getParcelable ex:${e.message}")
                finish()
              }
            }
        } catch (e: Throwable) {
            u85.g(TAG, "get intent or getParcelable ex:${e.message}")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope and the timer stops a pending load from showing a dialog and stops
        // ticks from updating a button after destruction.
        scope.coroutineContext.cancel()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onRestoreInstanceState(
        savedInstanceState: Bundle?,
        persistentState: PersistableBundle?
    ) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves -1 if neither dialog has been shown yet, which onCreate then treats like a first
        // creation.
        outState.putInt("dialog_type", dialogType)
        super.onSaveInstanceState(outState)
    }

    /**
     * 判断是否需要显示优化弹窗
     */
    private fun shouldShowOptimizeDialog(): Boolean {
        val mmkv: MMKV? = MMKVUtils.getInstance().getMmkv()
        // When no time is stored, the current time is used, so days comes out as 0 and the
        // optimize dialog is not offered.
        val lastTime = mmkv?.getLong("last_one_key_opt_time", System.currentTimeMillis())
            ?: System.currentTimeMillis()
        // Integer division truncates partial days: 15.9 days gives 15, which passes the check
        // below, while exactly 14 days gives 14, which fails it.
        val days = ((System.currentTimeMillis() - lastTime) / (24 * 60 * 60 * 1000)).toInt()
        // A null threshold entity makes the result false.
        val entity: PopupBootingThresholdEntity? = ll5.a()
        return entity?.let {
            if (it.showOptimizeDialog && days > 14) {
                true
            } else {
                false
            }
        } ?: false
    }


    private fun showOptimizeDialog() {
        val builder = COUIAlertDialogBuilder(this)
        builder.setTitle(R.string.dialog_optimize_title);
        builder.setMessage(R.string.dialog_optimize_content)
        builder.setPositiveButton(R.string.dialog_optimize_button_go) { dialog, which ->
            onOptimizeConfirm(dialog, which)
        }
        builder.setNegativeButton(com.oplus.phonemanager.common.R.string.common_ignore) { dialog, which ->
            onOptimizeIgnore(dialog, which)
        }
        alertDialog = builder.create()
        alertDialog?.let {
            it.setOnDismissListener { d -> onOptimizeDialogDismiss(d) }
            it.setCanceledOnTouchOutside(false)
            it.show()
            // Set only after show so that a later save records this dialog for reopening.
            dialogType = 1
            if (reportEnabled) {
                f18.a.a().h(applicationContext)
            }
        }
        builder.updateViewAfterShown()
    }

    private fun onOptimizeDialogDismiss(dialog: DialogInterface) {
        finish()
    }

    private fun onOptimizeConfirm(dialog: DialogInterface, which: Int) {
        // Each button handler in this class acts only when vk2.a() returns false; otherwise the
        // click does nothing here.
        if (!vk2.a()) {
            f18.a.a().g(applicationContext)
            openOptimizeScreen()
            finish()
        }
    }

    private fun onOptimizeIgnore(dialog: DialogInterface, which: Int) {
        if (!vk2.a()) {
            f18.a.a().f(applicationContext)
            finish()
        }
    }

    private fun showExportDialog(enableCountDown: Boolean) {
        val list = resultEntities ?: return

        // 如果弹窗列表为空则不弹窗，不处理
        if (list.isEmpty()) {
            u85.g(TAG, "showVirusExportDialog resultEntityList is empty")
            finish()
            return
        }

        val listAdapter = ChoiceListAdapter(this, list.toList(), false)
        // Evaluated once when the dialog is built. The ignore handler captures it, and it also
        // decides whether the countdown runs.
        var showOptimizeDialog = shouldShowOptimizeDialog()
        val builder = COUIAlertDialogBuilder(this, com.support.dialog.R.style.COUIAlertDialog_BottomAssignment)
        val title = resources.getQuantityString(
            R.plurals.main_scan_opting_virus_apps2,
            list.size,
            list.size
        )
        builder.setTitle(title)
        builder.setMessage(R.string.have_risk_dialog_content)
        builder.setCancelable(!yd6.g(builder.context))
        builder.setAdapter(listAdapter, null)
        builder.setPositiveButton(R.string.dialog_handle_risk, { dialog, which ->
            onExportConfirm(builder, dialog, which)
        }, true)
        builder.setNegativeButton(R.string.dialog_btn_not_remind) { dialog, which ->
            onExportIgnore(showOptimizeDialog, builder, dialog, which)
        }
        if (FeatureOption.isDialogFeatureEnabled()) {
            builder.setShowAtBottom(true)
        }
        val alertDialog = builder.show()
        // The field alertDialog is set only by showOptimizeDialog. This means a dismissal after
        // the ignore button has chained the optimize dialog does not finish the activity, while
        // any other dismissal does.
        alertDialog.setOnDismissListener { d -> onDialogDismiss(d) }
        alertDialog.setCanceledOnTouchOutside(false)
        if (alertDialog.isShowing) {
            // The ignore button is locked only when no optimize dialog follows and onCreate
            // allowed the countdown.
            if (!showOptimizeDialog && enableCountDown) {
                ignoreButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                ignoreButton?.isEnabled = false
                startCountDown()
            }
            // Recorded so that a rebuilt activity reopens the risk dialog, without the countdown.
            dialogType = 0
            if (reportEnabled) {
                f18.a.a().e(
                    alertDialog.context, resultEntities?.size ?: 0, scanSource
                )
            }
        } else {
            u85.g(TAG, "showVirusExportDialog isShowing is false")
        }
    }

    private fun startCountDown() {
        // This is a 4-second lock with a 1-second tick interval. The label shows the seconds left,
        // rounded up, so 2999 ms reads as 3 and the button stays locked until the end.
        countDownTimer = object : CountDownTimer(4 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // A first tick at 3998 ms shows 4, and a tick at 1 ms shows 1. Only a tick at 0 ms
                // would take the branch that unlocks the button.
                val second = ((millisUntilFinished + 999) / 1000).toInt()
                val buttonStr = if (second > 0) {
                    getString(R.string.ignore_once_count_down, v17.b(second))
                } else {
                    ignoreButton?.isEnabled = true
                    getString(R.string.dialog_btn_not_remind)
                }
                ignoreButton?.text = buttonStr
            }

            override fun onFinish() {
                // If a tick already unlocked the button, the text is already reset and nothing
                // remains to do.
                if (ignoreButton?.isEnabled == true) {
                    return
                }
                ignoreButton?.isEnabled = true
                ignoreButton?.text = getString(R.string.dialog_btn_not_remind)
            }
        }
        countDownTimer?.start()
    }

    private fun onDialogDismiss(iface: DialogInterface) {
        if (alertDialog == null) {
            finish()
        }
    }

    private fun onExportConfirm(builder: COUIAlertDialogBuilder, dialog: DialogInterface, which: Int) {
        if (!vk2.a()) {
            openVirusScanScreen()
            // The timer is stopped before finishing so that no further tick changes the button.
            countDownTimer?.cancel()
            countDownTimer = null
            f18.a.a().d(builder.context)
            finish()
        }
    }

    private fun onExportIgnore(showOptimize: Boolean, builder: COUIAlertDialogBuilder, dialog: DialogInterface, which: Int) {
        if (!vk2.a()) {
            // This flag is the value captured when the risk dialog was built, not a fresh check.
            if (showOptimize) {
                showOptimizeDialog()
            } else {
                finish()
            }
            // The ignore report is sent in both branches, after the next dialog is shown or the
            // finish is requested.
            f18.a.a().c(builder.context)
        }
    }

    private fun openOptimizeScreen() {
        val intent = Intent("oplus.intent.action.PHONE_MANAGER_MAIN_ACTIVITY")
        intent.setPackage("com.coloros.phonemanager")
        intent.putExtra("force_start_optimize", true)
        intent.putExtra("enter_from", "background_scan_optimize_dialog")
        // NEW_TASK is needed to start the screen from this dialog activity's context, and
        // CLEAR_TOP brings an existing instance of that screen to the top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun openVirusScanScreen() {
        val intent = Intent("oplus.intent.action.VIRUS_SCAN_MAIN")
        intent.setPackage("com.coloros.phonemanager")
        intent.putExtra("enter_from", "background_scan_export_dialog")
        // The scan screen receives the same entries that the dialog listed.
        intent.putParcelableArrayListExtra("PARCELABLE_VIRUS_KEY", resultEntities)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
