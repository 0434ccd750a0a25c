/*
 * Drives the batch-uninstall screen under Robolectric. Three apps with different package sizes and
 * usage histories are put into the shadow package and usage-stats managers. The test checks the
 * default order, the size sort and the last-used filters. It then checks that confirming an
 * uninstall sends only the selected packages to the package installer. Removal is finished by
 * hand, by deleting each package and broadcasting the success status the screen listens for, after
 * which the unfiltered list shrinks to the one app left.
 */
package com.coloros.phonemanager.clear.appuninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.coloros.phonemanager.clear.ClearAdviceActivityTest;
import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.appuninstall.ui.AppBatchUninstallActivity;
import com.coloros.phonemanager.clear.appuninstall.viewmodel.AppUninstallViewModel;
import com.coloros.phonemanager.library.cleansdk.CleanStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppBatchUninstallActivityTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs an app whose package file has the size, opened the given number of times, the last one days ago. */
    private void install(String packageName, long size, int opens, long daysAgo) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = CleanStorage.write(
                new File(app.getCacheDir(), packageName + ".apk"), size).getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
        for (int i = 0; i < opens; i++) {
            shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(packageName,
                    System.currentTimeMillis() - (daysAgo + i) * DAY, UsageEvents.Event.ACTIVITY_RESUMED);
        }
    }

    /**
     * The looper is drained first so that posted adapter updates land. Measuring and laying out at
     * 1080 by 4000 pixels gives every visible row a child view, and only attached children are
     * read.
     */
    private static List<String> rows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.setItemAnimator(null); // rows leave at once instead of fading out
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsSortsFiltersAndUninstallsTheSelection() throws Exception {
        // One app was last used 1 day ago, one 60 days ago and one never, with sizes 3, 2 and 1
        // MB, so each filter removes a known set.
        install("com.example.often", 3_000_000, 5, 1);
        install("com.example.sometimes", 2_000_000, 1, 60);
        install("com.example.never", 1_000_000, 0, 0);
        AppBatchUninstallActivity activity = Robolectric.buildActivity(AppBatchUninstallActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_app_list);
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The list loads asynchronously, so the test waits until the adapter holds all three apps.
        ClearAdviceActivityTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // By default the never-opened app comes first and the most-opened one last.
        assertEquals(Arrays.asList("com.example.never", "com.example.sometimes", "com.example.often"), rows(list));
        TextView summary = ((ViewGroup) list.getChildAt(2)).findViewById(R.id.summary);
        // The third row is the 3,000,000-byte app, and its size shows as 3.00 MB, so sizes are
        // divided by 1,000,000.
        assertEquals(true, summary.getText().toString().contains("5 opens · 3.00 MB"));

        // Sorting by size puts the largest first: 3 MB, then 2 MB, then 1 MB.
        activity.findViewById(R.id.tv_sort_size).performClick();
        assertEquals(Arrays.asList("com.example.often", "com.example.sometimes", "com.example.never"), rows(list));
        // The one-month filter drops the app used a day ago and keeps the one unused for 60 days
        // along with the never-opened one.
        activity.findViewById(R.id.tv_filter_one_month).performClick();
        assertEquals(Arrays.asList("com.example.sometimes", "com.example.never"), rows(list));
        // At three months, 60 days is too recent, so only the never-opened app remains.
        activity.findViewById(R.id.tv_filter_three_month).performClick();
        assertEquals(Arrays.asList("com.example.never"), rows(list));

        // Select the two apps unused for a month and uninstall them.
        activity.findViewById(R.id.tv_filter_one_month).performClick();
        // The rows are laid out again after the filter change so the children clicked next exist.
        rows(list);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation_tool)).getChildAt(0).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        // The unselected app never reached the installer.
        assertNull(shadowOf(installer).getLastUninstalledStatusReceiver("com.example.often"));
        for (String gone : new String[] {"com.example.sometimes", "com.example.never"}) {
            assertNotNull(shadowOf(installer).getLastUninstalledStatusReceiver(gone));
            // The system removes the app and reports to the status receiver.
            shadowOf(app.getPackageManager()).deletePackage(gone);
            // The broadcast is limited to the app's own package, as the screen's status receiver
            // expects.
            app.sendBroadcast(new Intent(AppUninstallViewModel.ACTION_UNINSTALL_STATUS).setPackage(app.getPackageName())
                    .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, gone)
                    .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS));
        }
        activity.findViewById(R.id.tv_filter_all).performClick();
        // Showing all apps reloads the list, which now holds only the app that was not selected.
        ClearAdviceActivityTest.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("com.example.often"), rows(list));
    }
}
