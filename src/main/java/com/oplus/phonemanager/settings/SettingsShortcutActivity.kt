/*
 * Sets up a settings screen: initContent loads the layout, pads its scroll container by a top
 * inset passed to a callback, then puts a fragment into the settings container. Both overridden
 * base-class checks return false, and the toolbar home button closes the screen.
 */
package com.oplus.phonemanager.settings

import android.view.MenuItem
import android.widget.FrameLayout
import com.avast.android.sdk.antivirus.partner.obfuscated.kk6
import com.avast.android.sdk.antivirus.partner.obfuscated.xh
import com.coloros.phonemanager.R
import com.oplus.phonemanager.common.widget.BaseUserStatementActivity

class SettingsShortcutActivity: BaseUserStatementActivity() {

    override fun initContent() {
        setContentView(R.layout.activity_settings_privacy)
        val scrollLayout = findViewById<FrameLayout>(R.id.scroll_layout)
        // Pad the scroll layout by the top inset reported for this window
        xh.a(this){top -> applyTopPadding(scrollLayout, top)}
        addSettingsFragment()
    }

    override fun isAgreementRequired(): Boolean {
        return false
    }

    override fun isBackEnabled(): Boolean {
       return false
    }

    /**
     * Only the top edge gets the inset, and the left, right and bottom padding are set to zero.
     */
    private fun applyTopPadding(layout: FrameLayout, topInset: Int) {
        layout.setPadding(0, topInset, 0, 0)
    }

    /**
     * Uses replace, so any fragment already in settings_content is swapped out rather than
     * stacked.
     */
    private fun addSettingsFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_content, kk6())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button only finishes the activity, and every other item goes to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
