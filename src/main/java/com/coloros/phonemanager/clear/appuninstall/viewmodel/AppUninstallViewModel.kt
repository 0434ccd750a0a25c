/*
 * Holds the batch-uninstall screen's state as LiveData and builds the shown list by filtering and
 * sorting the loaded apps. loadApps fills the list off the main thread. The sort, filter and
 * selection methods run on the main thread and rebuild the list, title and subtitle. A selection
 * lives in each AppInfo's isChecked flag, and selectedAppInfoList reads it back from the shown
 * list. The uninstall counts the installer's final answers in pending and reloads once all of them
 * have arrived.
 */
package com.coloros.phonemanager.clear.appuninstall.viewmodel

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.coloros.phonemanager.clear.R
import com.coloros.phonemanager.clear.appuninstall.AppUninstallClear
import com.coloros.phonemanager.clear.appuninstall.model.AppInfo
import com.coloros.phonemanager.clear.utils.SizeFormatter
import com.coloros.phonemanager.common.log.AppLogger

/**
 * The batch-uninstall screen's state: the apps of the chosen filter (1 all, 2/3/4 unused for one,
 * three or six months) in the chosen order (1 least used first, 2 largest first), the selection,
 * and the uninstall through the package installer.
 */
class AppUninstallViewModel : ViewModel() {
    val batchAppInfoList = MutableLiveData<List<AppInfo>>()
    val title = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    /**
     * Defaults to 1, least used first; 2 sorts largest first, and arrange treats any other value
     * as 1.
     */
    val sortType = MutableLiveData(1)
    /**
     * Defaults to 1, all apps; arrange treats any value other than 2, 3 or 4 as 1.
     */
    val filterType = MutableLiveData(1)
    val uninstallNoticeVisible = MutableLiveData(false)
    val uninstalling = MutableLiveData(false)
    val maskVisible = MutableLiveData(false)
    val sortPanelVisible = MutableLiveData(false)
    val filterPanelVisible = MutableLiveData(false)

    /**
     * Recomputed on each read from the shown list, so a checked app that the current filter hides
     * does not count.
     */
    val selectedAppInfoList: List<AppInfo>
        get() = batchAppInfoList.value.orEmpty().filter { it.isChecked }

    val selectedSize: Long
        get() = selectedAppInfoList.sumOf { it.size }

    /**
     * Final installer answers still awaited for the running uninstall; answers that ask for user
     * action do not count down.
     */
    private var pending = 0

    /** Loads the installed apps off the main thread, then shows those of the filter. */
    fun loadApps(context: Context, filter: Int = filterType.value ?: 1) {
        // Only the application context goes into the thread, so the background work keeps no
        // reference to the calling screen.
        val app = context.applicationContext
        Thread {
            AppUninstallClear.getInstance().loadBatchAppInfo(app)
            // postValue is used because this runs off the main thread; the filter is posted before
            // the list built for it.
            filterType.postValue(filter)
            AppLogger.i(TAG, "apps loaded")
            batchAppInfoList.postValue(arrange(filter, sortType.value ?: 1))
            // The title is reset to its no-selection form, and titleOf posts an empty subtitle.
            title.postValue(titleOf(app, emptyList()))
        }.start()
    }

    fun changeSortType(type: Int) {
        sortType.value = type
        // Sorting keeps the same set of apps, so the title and subtitle need no refresh here.
        batchAppInfoList.value = arrange(filterType.value ?: 1, type)
    }

    fun changeFilterType(context: Context, type: Int) {
        filterType.value = type
        batchAppInfoList.value = arrange(type, sortType.value ?: 1)
        // A new filter can hide checked apps, which then drop out of selectedAppInfoList, so the
        // count and size in the title are rebuilt.
        refreshTitle(context)
    }

    fun selectAll(context: Context, selected: Boolean) {
        batchAppInfoList.value.orEmpty().forEach { it.isChecked = selected }
        // Setting the value to itself notifies observers, because only flags inside the same list
        // changed.
        batchAppInfoList.value = batchAppInfoList.value
        refreshTitle(context)
    }

    fun select(context: Context, app: AppInfo, selected: Boolean) {
        // The list value is left as it is; only the title and subtitle change.
        app.isChecked = selected
        refreshTitle(context)
    }

    /** Shows the progress while the confirmed uninstall runs. */
    fun startUninstall(context: Context) {
        uninstalling.value = true
    }

    /**
     * Asks the package installer to remove each selected app. Each answer comes back to the status
     * receiver; an app that needs the user's confirmation opens the installer's screen. When every
     * answer is in, the progress ends and the apps load again.
     */
    fun onUninstallConfirmed(context: Context) {
        val app = context.applicationContext
        // The selection is read once, so the count and the uninstall loop see the same apps.
        val selected = selectedAppInfoList
        pending = selected.size
        // With nothing selected, the progress ends at once and no receiver is registered.
        if (pending == 0) {
            uninstalling.value = false
            return
        }
        // Registered before any uninstall is requested, so no answer can arrive unheard. It is not
        // exported, so only this app's broadcasts reach it.
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                // A missing status is read as a failure, which still counts as an answer.
                val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                AppLogger.i(TAG, "uninstall ${intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME)}: $status")
                // The installer is waiting for the user, so its confirmation screen is started and
                // the count is not lowered; the final answer comes later as another broadcast.
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    @Suppress("DEPRECATION")
                    (intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))?.let {
                        // NEW_TASK is needed because the activity is started from the application
                        // context, not from an activity.
                        app.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    return
                }
                // Example: with three apps selected, pending goes from 3 to 2, 1 and 0. Only the
                // third final answer unregisters the receiver, ends the progress and reloads the
                // list.
                if (--pending <= 0) {
                    app.unregisterReceiver(this)
                    uninstalling.value = false
                    loadApps(app)
                }
            }
        }, IntentFilter(ACTION_UNINSTALL_STATUS), Context.RECEIVER_NOT_EXPORTED)
        val installer = app.packageManager.packageInstaller
        // Each status intent names this app's own package, so the broadcast comes back to the
        // receiver above.
        selected.forEachIndexed { index, info ->
            val status = Intent(ACTION_UNINSTALL_STATUS).setPackage(app.packageName)
            // Each request uses its index as request code, so the PendingIntents stay distinct
            // instead of one updating another. FLAG_MUTABLE lets the installer add the status and
            // package-name extras.
            installer.uninstall(info.packageName, PendingIntent.getBroadcast(app, index, status,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE).intentSender)
        }
    }

    /**
     * Reads the loaded apps from the holder and returns a new list, so the stored list is never
     * reordered.
     */
    private fun arrange(filter: Int, sort: Int): List<AppInfo> {
        val all = AppUninstallClear.getInstance().getBatchAppInfo()?.getAppInfoList().orEmpty()
        val months = when (filter) {
            2 -> 1
            3 -> 3
            4 -> 6
            else -> 0
        }
        // Example: filter 3 gives months 3, so before is now minus 90 days. An app last used 100
        // days ago is shown, one used 10 days ago is not, and one never used (time 0) is shown.
        val before = System.currentTimeMillis() - months * MONTH
        val shown = all.filter { months == 0 || it.lastUsedTime < before }
        // Any sort other than 2 orders by launch count, then by last use, so of two apps launched
        // twice, the one used longer ago comes first.
        return if (sort == 2) shown.sortedByDescending { it.size }
        else shown.sortedWith(compareBy({ it.launchCount }, { it.lastUsedTime }))
    }

    private fun refreshTitle(context: Context) {
        title.value = titleOf(context, selectedAppInfoList)
    }

    /**
     * Posts the subtitle, so it can run on any thread, and returns the title for the caller to set
     * or post.
     */
    private fun titleOf(context: Context, selected: List<AppInfo>): String {
        subtitle.postValue(if (selected.isEmpty()) "" else context.getString(R.string.clear_uninstall_selected_size,
            SizeFormatter.format(context, selected.sumOf { it.size })))
        // With three apps selected, the plural resource gets the quantity 3 and the number 3 to
        // show.
        return if (selected.isEmpty()) context.getString(R.string.clear_uninstall_title)
        else context.resources.getQuantityString(R.plurals.clear_uninstall_selected, selected.size, selected.size)
    }

    companion object {
        private const val TAG = "AppUninstallViewModel"
        const val ACTION_UNINSTALL_STATUS = "com.coloros.phonemanager.action.APP_UNINSTALL_STATUS"
        /**
         * One month as 30 days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000. The L
         * keeps the product in Long range.
         */
        private const val MONTH = 30L * 24 * 60 * 60 * 1000
    }
}
