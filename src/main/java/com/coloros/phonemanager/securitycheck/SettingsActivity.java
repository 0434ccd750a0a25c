/*
 * Hosts the security-check settings screen: onCreate sets the toolbar title, pads the content
 * frame by the top inset height the helper reports, and places one settings fragment in it.
 */
package com.coloros.phonemanager.securitycheck;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.coloros.phonemanager.common.utils.WindowInsetsHelper;
import com.coloros.phonemanager.common.widget.BaseActivity;
import com.coui.appcompat.toolbar.COUIToolbar;

import settingsui.SecuritySettingsFragment;

public class SettingsActivity extends BaseActivity {
    Fragment settingsFragment;
    private COUIToolbar toolbar;

    /**
     * Reuses a fragment already registered under the tag, as after recreation, instead of creating
     * another one, and passes it with the tag and container id to the manager's p, t, j chain.
     */
    private void showSettingsFragment() {
        if (getSupportFragmentManager().findFragmentByTag("security_check_settings_fragment") == null) {
            settingsFragment = new SecuritySettingsFragment();
        } else {
            settingsFragment = getSupportFragmentManager().findFragmentByTag("security_check_settings_fragment");
        }

        if (settingsFragment == null) {
            return;
        }

        getSupportFragmentManager()
                .p()
                .t(R.id.settings_content, settingsFragment, "security_check_settings_fragment")
                .j();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_settings);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.settings_main_settings_string);
        final FrameLayout contentLayout = findViewById(R.id.settings_content);
        WindowInsetsHelper.addInsetsListener(this, new WindowInsetsHelper.OnInsetsChangedListener() {
            @Override
            public void onInsetsChanged(int topHeight) {
                // The padding follows the inset height each time it changes, so the content starts
                // below the bars.
                contentLayout.setPadding(0, topHeight, 0, 0);
            }
        });

        showSettingsFragment();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home item closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
