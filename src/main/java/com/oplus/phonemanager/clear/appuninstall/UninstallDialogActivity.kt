/*
 * Shows the junk size passed in the intent and lets the user either clean it or dismiss the
 * dialog. The clean button passes e35.d a block that runs StorageCacheHelper.cleanCached, which
 * deletes only what the last scan stored, and then finishes the activity. Each first creation
 * records the show time. Clean resets the count under NOT_CLICK_CLEAN_TIMES and cancel raises it.
 */
package com.oplus.phonemanager.clear.appuninstall

import android.app.Activity
import android.os.Bundle
import android.text.format.Formatter
import android.widget.TextView
import com.avast.android.sdk.antivirus.partner.obfuscated.e35
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.coloros.phonemanager.R
import com.oplus.phonemanager.clear.storage.StorageCacheHelper

/**
 * The clean suggestion after an app is uninstalled: the junk size the receiver found and a button
 * that deletes that junk. It keeps the show times and the ignored shows that the receiver's rate
 * limits read.
 */
class UninstallDialogActivity : Activity() {

    private var cleaned = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uninstall_clean_dialog)
        // A missing extra gives 0, so the message then shows a zero size.
        val size = intent.getLongExtra(RESULT_ENTITY, 0L)
        findViewById<TextView>(R.id.uninstall_clean_message).text =
            getString(R.string.uninstall_clean_message, Formatter.formatFileSize(this, size))
        // Runs only on first creation and not on recreation, such as after a rotation, so each
        // show is recorded once.
        if (savedInstanceState == null) {
            val now = System.currentTimeMillis()
            val shows = mm6.b(this, DIALOG_SHOW_TIME_LIST, emptySet<String>())
            mm6.d(this, CLEAR_TIPS_DIALOG_SHOW_TIME, now)
            // The times are kept as a set of strings, so two shows in the same millisecond count
            // once.
            mm6.d(this, DIALOG_SHOW_TIME_LIST, shows + now.toString())
        }
        findViewById<TextView>(R.id.uninstall_clean_button).setOnClickListener {
            cleaned = true
            mm6.d(this, NOT_CLICK_CLEAN_TIMES, 0)
            e35.d {
                StorageCacheHelper.cleanCached()
                // cleanCached blocks until its deletes finish, so finish is posted to the UI
                // thread after it returns.
                runOnUiThread { finish() }
            }
        }
        findViewById<TextView>(R.id.uninstall_clean_cancel).setOnClickListener {
            // Cancel passes the previous count plus one, so 2 becomes 3. A clean passes 0 instead.
            mm6.d(this, NOT_CLICK_CLEAN_TIMES, mm6.b(this, NOT_CLICK_CLEAN_TIMES, 0) + 1)
            finish()
        }
    }

    companion object {
        /** The extras and preference keys that UninstallReceiver uses. */
        private const val RESULT_ENTITY = "resultEntity"
        private const val CLEAR_TIPS_DIALOG_SHOW_TIME = "clear_tips_dialog_show_time"
        private const val DIALOG_SHOW_TIME_LIST = "dialog_show_time_list"
        private const val NOT_CLICK_CLEAN_TIMES = "0"
    }
}
