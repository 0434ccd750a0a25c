/*
 * Runs the phone check's memory and trash scan modules against the files of a fresh CleanStorage,
 * with real service binding switched on for this class. Reports receives the messages and scores
 * each module is given through setReports. The memory test scans, then deletes cache files and
 * calls refreshResult to watch the score and optimize flag change. The trash tests set the TMS
 * scan type and run scan or getScanDetail on a worker thread through offMain while the main looper
 * turns.
 */
package com.coloros.phonemanager.clear.scanmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.text.format.Formatter;

import com.coloros.phonemanager.clear.scanmodule.memory.MemoryScanModule;
import com.coloros.phonemanager.clear.scanmodule.memory.MemoryScanResult;
import com.coloros.phonemanager.clear.scanmodule.trash.TrashScanModule;
import com.coloros.phonemanager.common.scanprotocol.item.ScanDetail;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItem;
import com.coloros.phonemanager.common.scanprotocol.module.ScanModule;
import com.coloros.phonemanager.library.cleansdk.CleanStorage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClearScanModulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Reports reports = new Reports();
    private CleanStorage storage;

    /** The sinks the check hands each module: what it shows while scanning, and its score. */
    public static class Reports implements ScanModule.MessageReport, ScanModule.ScoreReport {
        public final List<String> messages = new ArrayList<>();
        /**
         * The last score passed to reportScore, null until it is called; added sums every addScore
         * call.
         */
        public Integer reported;
        public int added;

        @Override
        public void reportMessage(String message, boolean switchMessage) {
            messages.add(message);
        }

        @Override
        public void reportScore(int score) {
            reported = score;
        }

        @Override
        public void addScore(int score) {
            added += score;
        }
    }

    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void restore() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Before
    public void seed() throws Exception {
        storage = new CleanStorage();
    }

    /** Runs the call on a worker thread, as the check does, while the main looper connects the services. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        Future<T> future = Executors.newSingleThreadExecutor().submit(call);
        // The looper is advanced 50 ms at a time until the call finishes. Work the call waits for,
        // such as service connections, is delivered on the main thread, so without idling the call
        // would not complete.
        while (!future.isDone()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return future.get();
    }

    @Test
    public void memoryModuleReportsTheOtherAppsCachesAndGetsItsScoreBackOnceACleanLeavesNothing() throws Exception {
        File second = new File(storage.cache, "second.bin");
        // This 1000 bytes, together with the cache contents CleanStorage already wrote, make the
        // 3000 bytes expected below.
        CleanStorage.write(second, 1000);
        MemoryScanModule module = new MemoryScanModule();
        module.setReports(reports, reports);

        MemoryScanResult item = (MemoryScanResult) module.scan(app).get(0);
        // Only the other app's cache counts, not the app's own.
        assertTrue(item.getSummary().contains(Formatter.formatFileSize(app, 3000)));
        // A cache left to clean is reported as a score of -1.
        assertEquals(Integer.valueOf(-1), reports.reported);
        // The name packageName + "_preferences" is the default shared-preferences file, where the
        // module stores the formatted size.
        assertEquals(Formatter.formatFileSize(app, 3000), app.getSharedPreferences(
                app.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("memory_size_opted", null));

        // A clean that leaves part of the cache keeps the penalty.
        assertTrue(second.delete());
        item.refreshResult(app);
        assertEquals(0, item.getScore());
        // thumbs.bin is still in the cache, so the item still needs optimizing and its score stays
        // 0.
        assertTrue(item.isNeedOptimize());

        assertTrue(new File(storage.cache, "thumbs.bin").delete());
        item.refreshResult(app);
        item.refreshResult(app);
        // With the cache empty, the score after the second refresh is 1 and nothing is left to
        // optimize.
        assertEquals(1, item.getScore());
        assertFalse(item.isNeedOptimize());
    }

    @Test
    public void trashModuleReportsWhatTheTmsServiceFindsWithItsSizeAndScore() throws Exception {
        // scan_type 2 selects the TMS service, the same value the work-service test uses for it.
        app.getSharedPreferences("clear_config", Context.MODE_PRIVATE).edit().putInt("scan_type", 2).commit();
        TrashScanModule module = new TrashScanModule();
        module.setReports(reports, reports);
        // onLoad before the scan and offLoad after it bracket the module's use.
        module.onLoad(app);

        List<ScanItem> items = offMain(() -> module.scan(app));
        // The cache (2000), leftover (3000), temporary file (100) and APK (5000) make 10100 bytes
        // in all.
        String size = Formatter.formatFileSize(app, 2000 + 3000 + 100 + 5000);
        assertTrue(items.get(0).getSummary().contains(size));
        assertEquals(-1, items.get(0).getScore());
        assertTrue(items.get(0).isNeedOptimize());
        // The cache, the leftover, the temporary file and the APK.
        assertTrue(items.get(1).getSummary().startsWith("4 "));
        // Only one progress message is reported during the whole scan.
        assertEquals(1, reports.messages.size());
        module.offLoad(app);
    }

    @Test
    public void trashDetailComesFromTheTmsServiceWhenTheScanTypeNamesTms() throws Exception {
        app.getSharedPreferences("clear_config", Context.MODE_PRIVATE).edit().putInt("scan_type", 2).commit();
        TrashScanModule module = new TrashScanModule();
        // prepare alone, without reports or onLoad, comes before getScanDetail here.
        module.prepare(app);

        ScanDetail detail = offMain(() -> module.getScanDetail(app));
        // These are the same 10100 bytes as the trash scan above, and the paths include the
        // leftover.
        assertEquals(2000 + 3000 + 100 + 5000, detail.size);
        assertTrue(detail.paths.contains(storage.leftover.getAbsolutePath()));
    }
}
