/*
 * Robolectric tests of ExportVirusDialogActivity, the activity that shows a dialog of risky apps.
 * start() launches it with or without a parcelable list under "resultEntity". dialogOf() runs the
 * main looper until a new dialog is showing or the activity finishes. texts() gathers every string
 * in the dialog's view tree so the assertions can check it. The first test covers the list taken
 * from the extra, the delayed "Don't remind" button and the hand-off to the virus scan; the second
 * covers the stored rows the activity reads when no extra is given.
 */
package com.oplus.phonemanager.virusdetect

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.oplus.phonemanager.virusdetect.model.OplusScanResultEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ExportVirusDialogActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Two entries, so the expected dialog title is "2 risky apps found". The same list must come
     * back, equal by assertEquals, in the extra of the scan intent.
     */
    private val infected = arrayListOf(
        OplusScanResultEntity("com.example.flashlight", "Flashlight Pro", "Android:Agent"),
        OplusScanResultEntity("com.example.wallpapers", "Wallpapers HD", "Android:Joker")
    )

    private fun start(extra: ArrayList<OplusScanResultEntity>?): Activity {
        val intent = Intent().setClassName(app, ExportVirusDialogActivity::class.java.name)
        // With a null argument the intent carries no "resultEntity" key at all, which is how the
        // second test reaches the stored-rows path.
        extra?.let { intent.putParcelableArrayListExtra("resultEntity", it) }
        // setup() drives the activity through create, start and resume, so by the time it returns
        // the activity may already have posted its loading work or finished.
        return Robolectric.buildActivity(ExportVirusDialogActivity::class.java, intent).setup().get()
    }

    /** The dialog the activity opens once its list is loaded, or null when it finishes instead. */
    private fun dialogOf(activity: Activity, before: android.app.Dialog?): AlertDialog? {
        // The loop idles the main looper and also sleeps in real time, so work posted from other
        // threads has time to arrive. It gives up after 10 s, returning null, or stops as soon as
        // the activity is finishing without a dialog.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !activity.isFinishing) {
            ShadowLooper.idleMainLooper()
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog !== before && dialog?.isShowing == true) return dialog as AlertDialog
            Thread.sleep(10)
        }
        return null
    }

    private fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        // Button extends TextView, so the dialog's button labels land in the list along with the
        // title and rows.
        if (view is TextView) out.add(view.text.toString())
        if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it), out) }
        return out
    }

    @Test
    fun listsTheAppsOfTheExtraLocksNotRemindFor4sAndHandleRiskOpensTheVirusScan() {
        val activity = start(infected)
        val dialog = dialogOf(activity, null)!!
        // Idles once more so anything posted while the dialog was being shown has run before its
        // texts are read.
        ShadowLooper.idleMainLooper()
        val shown = texts(dialog.window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("2 risky apps found", "Flashlight Pro", "Wallpapers HD")))

        val notRemind = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        // The negative button starts disabled. Looper time is advanced by 3500 ms and then 600 ms,
        // so it must unlock after more than 3.5 s and by 4.1 s in all.
        assertFalse(notRemind.isEnabled)
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(3500))
        assertFalse(notRemind.isEnabled)
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(600))
        assertTrue(notRemind.isEnabled)
        assertEquals("Don't remind", notRemind.text.toString())
        notRemind.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        // ShadowLog keeps every log call, and exactly this message is expected under the tag
        // "PhoneManager".
        assertTrue(ShadowLog.getLogsForTag("PhoneManager").any { it.msg == "StatisticsReporter: virus_dialog_not_remind=1" })

        val again = start(infected)
        val handleRisk = dialogOf(again, dialog)!!.getButton(DialogInterface.BUTTON_POSITIVE)
        shadowOf(again.mainLooper).idleFor(Duration.ofSeconds(1)) // a second tap, not a double tap
        handleRisk.performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity pops the earliest recorded start. The not-remind tap is expected to
        // start nothing, so the first start found is the scan.
        val scan = shadowOf(app).nextStartedActivity
        assertEquals("oplus.intent.action.VIRUS_SCAN_MAIN", scan.action)
        // The single-argument getParcelableArrayListExtra is deprecated from API 33, hence the
        // suppression.
        @Suppress("DEPRECATION")
        assertEquals(infected, scan.getParcelableArrayListExtra<OplusScanResultEntity>("PARCELABLE_VIRUS_KEY"))
        assertTrue(again.isFinishing)
    }

    @Test
    fun withoutExtraListsTheStoredFlaggedRowsAndFinishesWhenNoneIsInfected() {
        // Nothing is stored yet and there is no extra, so no dialog may appear and the loop in
        // dialogOf ends when the activity finishes.
        assertEquals(null, dialogOf(start(null), null))

        InfectedAppsHost.seed()
        // A third row with showInExportDialog false must stay out of the list, so the title still
        // counts 2 and "Old Game" is absent.
        InfectedAppsHost.store("com.example.game", "Old Game", false)
        val dialog = dialogOf(start(null), null)!!
        ShadowLooper.idleMainLooper()
        val shown = texts(dialog.window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("2 risky apps found", "Super Cleaner", "Free VPN")))
        assertFalse(shown.contains("Old Game"))
    }
}
