/*
 * Shows the home card fragment for the permission page inside a frame padded to clear the toolbar,
 * passing a from-type argument that tells the fragment which page hosts it.
 */
package com.oplus.phonemanager.aosp.newrequest.entry

import android.os.Bundle
import android.view.ViewGroup

import com.coloros.phonemanager.common.util.ViewMeasureHelper
import com.coloros.phonemanager.R
import com.coloros.phonemanager.common.widget.BaseActivity

class PermissionManagerActivity : BaseActivity() {
    private var homeCardFragment: AospHomeCardFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_pager_layout)
        val contentView: ViewGroup = findViewById(R.id.home_frame)
        // The first callback receives the toolbar's top offset and pads the frame by it, so the
        // fragment's content starts below the toolbar; the second callback handles back
        // navigation.
        ViewMeasureHelper.setupToolbar(this,
            { top -> contentView.setPaddingRelative(0, top, 0, 0) },
            { onBackPressed() }
        )
        showHomeCardFragment()
    }

    private fun showHomeCardFragment() {
        if (homeCardFragment == null) {
            homeCardFragment = AospHomeCardFragment()
        }
        homeCardFragment?.let {
            val bundle = Bundle()
            bundle.putString("key_from_type", "from_page_permission")
            it.arguments = bundle
            // Replace swaps out whatever fragment already sits in the frame, so running this again
            // leaves only one card fragment there.
            supportFragmentManager.beginTransaction().replace(R.id.home_frame, it).commit()
        }
    }
}
