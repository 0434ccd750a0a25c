/*
 * Shows the privacy policy screen: it sets the title on the toolbar and hosts a PrivacyFragment in
 * the settings_content container. ViewMeasureHelper reports a top offset, and PaddingListener
 * applies it as top padding so the content sits below the measured area. After recreation,
 * showFragment reuses the fragment the FragmentManager restored. The home button closes the
 * activity, and swipe-back is turned off.
 */
package com.coloros.phonemanager.privacy

import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.coloros.phonemanager.common.util.ViewMeasureHelper
import com.coloros.phonemanager.common.widget.BaseActivity
import com.coloros.phonemanager.privacy.domestic.R
import com.coui.appcompat.toolbar.COUIToolbar

class PrivacyAboutActivity : BaseActivity() {
    private lateinit var mFragment: Fragment
    private lateinit var mToolbar: COUIToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_privacy)
        mToolbar = findViewById(R.id.toolbar)
        mToolbar.setTitle(getString(com.coloros.phonemanager.common.R.string.settings_privacy_policy))
        val framelayout = findViewById<FrameLayout>(R.id.settings_content)
        // Attaching before the fragment is added means the container's padding is updated whenever
        // a measurement arrives.
        ViewMeasureHelper.attach(this, PaddingListener(framelayout))
        showFragment()
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button only closes this screen; all other items go to the base class.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showFragment() {
        // After a configuration change the FragmentManager has already re-added the fragment, so
        // adding another would stack two copies in the container.
        val restored = supportFragmentManager.findFragmentById(R.id.settings_content)
        if (restored != null) {
            mFragment = restored
            return
        }
        mFragment = PrivacyFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.settings_content, mFragment)
            .commit()
    }

    /**
     * Only the top padding is changed; left, right and bottom are reset to zero on every
     * measurement.
     */
    private class PaddingListener(private val layout: FrameLayout) : ViewMeasureHelper.OnMeasuredListener {
        override fun onMeasured(top: Int) {
            layout.setPadding(0, top, 0, 0)
        }
    }
}
