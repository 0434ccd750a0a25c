/*
 * Hosts AospHomeCardFragment in home_frame, always in special-clean mode, after xh.b applies a top
 * inset as padding and wires back handling.
 */
package com.oplus.phonemanager.aosp.newrequest.entry

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.avast.android.sdk.antivirus.partner.obfuscated.xh
import com.coloros.phonemanager.R
import com.coloros.phonemanager.common.widget.BaseActivity

class AppSpecialCleanActivity : BaseActivity() {

    private var homeFragment: AospHomeCardFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.home_pager_layout)
        val homeFrame = findViewById<View>(R.id.home_frame) as ViewGroup
        xh.b(this, { it -> homeFrame.setPaddingRelative(0, it, 0, 0) }
        ) { onBackPressed() }

        showHomeFragment()
    }

    private fun showHomeFragment() {
        // One fragment per activity object; savedInstanceState is not checked, so every onCreate,
        // including recreation, replaces the frame's fragment with a new one.
        homeFragment ?: run {
            homeFragment = AospHomeCardFragment()
        }

        homeFragment?.let {
            it.arguments = Bundle().apply {
                putString(AospHomeCardFragment.KEY_FROM_TYPE, AospHomeCardFragment.FROM_SPECIAL_CLEAN)
            }
            supportFragmentManager.beginTransaction().replace(R.id.home_frame, it).commit()
        }
    }

}
