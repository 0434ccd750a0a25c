/*
 * Hosts the security-check settings fragment (bh6) in settings_content under a titled toolbar.
 * xh.a supplies a padding value through a callback, and that value is applied as the container's
 * top padding. initSettingsFragment looks for a fragment already registered under a fixed tag, for
 * example after the activity is recreated, and creates a new one only if none exists. It then
 * commits the fragment into the container with that same tag, so later lookups find it. The
 * toolbar's home action finishes the activity.
 */
package com.oplus.phonemanager.securitycheck;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.avast.android.sdk.antivirus.partner.obfuscated.bh6;
import com.avast.android.sdk.antivirus.partner.obfuscated.xh;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.coloros.phonemanager.common.widget.BaseActivity;

public class SettingsActivity extends BaseActivity {

    Fragment settingsFragment;

    private COUIToolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_settings);
        toolbar = (COUIToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.settings_main_settings_string);
        final FrameLayout settingsContent = (FrameLayout) findViewById(R.id.settings_content);
        // Applies the padding reported through the xh.e callback as top padding only, leaving the
        // other sides at 0.
        xh.a(this, new xh.e() {
            @Override
            public void a(int padding) {
                settingsContent.setPadding(0, padding, 0, 0);
            }
        });
        initSettingsFragment();
    }

    private void initSettingsFragment() {
        // Reuses a fragment found under the tag, so a recreated activity does not create a
        // duplicate. The replace below uses the same tag, so the next lookup finds this fragment.
        if (!(getSupportFragmentManager().findFragmentByTag("security_check_settings_fragment") == null)) {
            settingsFragment = getSupportFragmentManager().findFragmentByTag("security_check_settings_fragment");
        } else {
            settingsFragment = new bh6();
        }
        if (settingsFragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_content, settingsFragment, "security_check_settings_fragment").commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) action closes the activity; all other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
