/*
 * Runs the messenger cleaner screen under Robolectric against a fake install of the MESSENGER
 * package with three files seeded in its data and media folders, and checks what the screen shows.
 * The class-level hooks set the robolectric.bindRealServices property before any test in the class
 * runs and clear it after all have run, so other test classes keep the default. seed runs before
 * each test. It installs the package and writes files of 2000, 3000 and 1000 bytes. One test
 * checks that a scan finds nothing and deletes none of the files; the other checks that a
 * switched-off cleaner binds no service.
 */
package com.coloros.phonemanager.clear.specialclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.coloros.phonemanager.clear.ClearAdviceActivityTest;
import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.specialclear.messenger.MessengerCleanerActivity;
import com.coloros.phonemanager.library.cleansdk.CleanStorage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MessengerCleanerActivityTest {
    private static final String MESSENGER = "com.facebook.orca";
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();
    private File cache;
    private File received;
    private File photo;

    @BeforeClass
    public static void bindRealServices() {
        // Set here rather than in a test so the property is in place before Robolectric builds any
        // activity in this class.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void restore() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Before
    public void seed() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = MESSENGER;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = MESSENGER;
        shadowOf(app.getPackageManager()).installPackage(info);
        // write creates the parent folders and sizes each file with setLength, so the file holds
        // exactly the given byte count and no real content.
        cache = CleanStorage.write(new File(root, "Android/data/" + MESSENGER + "/cache/thread.bin"), 2000);
        received = CleanStorage.write(new File(root, "Android/data/" + MESSENGER + "/files/report.pdf"), 3000);
        photo = CleanStorage.write(new File(root, "Android/media/" + MESSENGER + "/photo.jpg"), 1000);
    }

    @Test
    public void findsNothingPastTheQhSdksRefusal() throws Exception {
        // The cleaner's scan service asks the QH SDK's professional scanner for the apps, which its
        // entry refuses without a licence, so the scan ends with nothing found.
        MessengerCleanerActivity activity = Robolectric.buildActivity(MessengerCleanerActivity.class).setup().get();
        TextView summary = activity.findViewById(R.id.summary);
        // The summary text changes once the scan ends, and waiting for the "Found " prefix keeps
        // the assertions below from reading an earlier text.
        ClearAdviceActivityTest.await(() -> summary.getText().toString().startsWith("Found "));
        assertEquals("Found 0 B", summary.getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(R.id.item_listview)).getCount());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("IProfessionalClear.getAppList refused")));
        // The scan found nothing, so nothing was cleaned, and all three seeded files must still be
        // on disk.
        assertTrue(cache.exists() && received.exists() && photo.exists());
    }

    @Test
    public void scansNothingWithItsSwitchOff() throws Exception {
        // commit writes synchronously, so the switch value is stored before the activity is built
        // and reads it.
        app.getSharedPreferences("switch_config", Context.MODE_PRIVATE).edit().putBoolean("messenger_switch", false).commit();
        MessengerCleanerActivity activity = Robolectric.buildActivity(MessengerCleanerActivity.class).setup().get();
        // Runs pending main-thread work, so any bind the activity would post has already happened
        // when the next line checks.
        ShadowLooper.idleMainLooper();
        // An empty list of bound connections shows that the scan service was never bound while the
        // switch is off.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertEquals(0, ((ListView) activity.findViewById(R.id.item_listview)).getCount());
        // With no scan run, the summary falls back to the last-time text with a zero size.
        assertEquals("Found last time: 0 B", ((TextView) activity.findViewById(R.id.summary)).getText().toString());
    }
}
