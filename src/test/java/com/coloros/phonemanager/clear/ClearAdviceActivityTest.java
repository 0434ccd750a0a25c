/*
 * Drives the trash-cleaning flow under Robolectric: scanned() makes the shared TrashModel scan and
 * blocks until onDataLoaded fires. With the default scan type the QH SDK refuses and the model
 * stays empty. With the TMS scan type stored first, ClearAdviceActivity lists four groups, cleans
 * a selection made through item clicks and returns the cleaned size. Other test classes reuse the
 * public static await and scanned.
 */
package com.coloros.phonemanager.clear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.coloros.phonemanager.clear.listener.CleanListener;
import com.coloros.phonemanager.clear.manager.CleanManager;
import com.coloros.phonemanager.clear.model.ClearConfig;
import com.coloros.phonemanager.clear.model.ClearResult;
import com.coloros.phonemanager.clear.model.TrashModel;
import com.coloros.phonemanager.library.cleansdk.CleanStorage;
import com.coloros.phonemanager.safesdk.aidl.TrashInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ClearAdviceActivityTest {

    @BeforeClass
    public static void bindRealServices() {
        // The property is set once for the whole class and cleared in restore, so test classes
        // that run later in the same JVM do not inherit it.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void restore() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /** Runs the main looper until the condition holds, for up to 20 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds, about 20 s in all. Each round sleeps 50 ms in real time so
        // background threads can progress, then idles 50 ms of main-looper time so what they post
        // to the main thread is delivered.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is tested once more so that one which became true in the last round still
        // passes; otherwise the test fails here.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Has the trash model scan the storage, seeded with the given trash (or, when null, holding the
     * host's own files), as the clean screen does before opening the list.
     */
    public static TrashModel scanned(CleanStorage storage) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The second test reads this same model after the activity has cleaned, so the activity
        // must be working on the instance scanned here.
        TrashModel model = CleanManager.getInstance(app).getTrashModel(app);
        AtomicBoolean loaded = new AtomicBoolean();
        CleanListener listener = new CleanListener() {
            @Override
            public void onDataLoaded(int scanType, ClearResult result) {
                loaded.set(true);
            }
        };
        // The listener is registered before scan so a result delivered at once is not missed, and
        // it is removed afterwards so it does not stay on the shared model.
        model.registerListener(listener);
        model.scan(app);
        await(loaded::get);
        model.unregisterListener(listener);
        return model;
    }

    @Test
    public void theQhScanTypeFindsNothingPastTheSdksRefusal() throws Exception {
        TrashModel model = scanned(new CleanStorage());
        // The QH SDK's entry refuses without its licence: the scan service finds nothing.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("refused")));
        assertTrue(model.getCategories(1).isEmpty());
        assertEquals(0, model.getResult(1).foundSize);
    }

    @Test
    public void listsTheTrashTheTmsScanTypeFindsGroupedAndCleansTheSelection() throws Exception {
        // commit writes synchronously, so the TMS scan type is in place before scanned() starts
        // the scan.
        RuntimeEnvironment.getApplication().getSharedPreferences(ClearConfig.CLEAR_CONFIG_SP, 0).edit()
                .putInt(ClearConfig.KEY_SCAN_TYPE, ClearConfig.SCAN_TYPE_TMS).commit();
        CleanStorage storage = new CleanStorage();
        TrashModel model = scanned(storage);
        ActivityController<ClearAdviceActivity> controller =
                Robolectric.buildActivity(ClearAdviceActivity.class).setup();
        ClearAdviceActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        ExpandableListView list = activity.findViewById(R.id.clear_advice_list_view);
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) list.expandGroup(i);
        list.measure(0, 0);
        // Only rows that are laid out become children of the list, so every group is expanded
        // first and a fixed 1080×4000 area is laid out, large enough for all rows here.
        list.layout(0, 0, 1080, 4000);
        // Each entry is the "title summary" text of one row, headers and children alike, so group
        // names and file sizes are checked against the same set.
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.summary)).getText());
        }
        for (String group : new String[] {"App cache", "Leftovers of uninstalled apps",
                "Installation packages", "Temporary and log files"}) {
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith(group + " ")));
        }
        // Sizes appear in 1000-based units: 2000 bytes show as "2.00 kB" and the 100-byte
        // temporary file as "100 B".
        assertTrue(texts.toString(), texts.contains(CleanStorage.APP + " 2.00 kB"));
        assertTrue(texts.toString(), texts.contains("game.apk 5.00 kB"));
        assertTrue(texts.toString(), texts.contains("session.tmp 100 B"));
        assertTrue(texts.toString(), texts.contains(CleanStorage.GONE + " 3.00 kB"));

        // Select exactly the APK and the temporary file through the list's item clicks.
        for (int flat = 0; flat < list.getCount(); flat++) {
            // Flat positions count group headers too; the packed form tells whether a row is a
            // child and gives its group and child index.
            long position = list.getExpandableListPosition(flat);
            if (ExpandableListView.getPackedPositionType(position) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) continue;
            TrashInfo info = (TrashInfo) list.getExpandableListAdapter().getChild(
                    ExpandableListView.getPackedPositionGroup(position), ExpandableListView.getPackedPositionChild(position));
            boolean wanted = info.mPath.equals(storage.apk.getAbsolutePath()) || info.mPath.equals(storage.temp.getAbsolutePath());
            // A click flips the child's selection, so a row is clicked only when its state differs
            // from the wanted one; whatever the default selection, exactly the APK and the
            // temporary file end up selected.
            if (info.mSelected != wanted) list.performItemClick(null, flat, 0);
        }
        TextView header = activity.findViewById(R.id.clear_header_text);
        ShadowLooper.idleMainLooper();
        // 5000 bytes of APK plus 100 bytes of temporary file give 5100 bytes, shown as "5.10 kB".
        assertTrue(header.getText().toString(), header.getText().toString().startsWith("5.10 kB selected of"));

        activity.findViewById(R.id.bottom_menu_button).performClick();
        // The clean runs in the background; the test waits until both selected files are gone and
        // the latest dialog has closed.
        await(() -> !storage.apk.exists() && !storage.temp.exists() && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(storage.cache.exists() && storage.leftover.exists() && storage.empty.exists());

        activity.onBackPressed();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(5100, result.getLongExtra("clearSize", 0));
        assertFalse(model.getCategories(1).stream().anyMatch(c -> c.mType == 16 || c.mType == 64));
    }
}
