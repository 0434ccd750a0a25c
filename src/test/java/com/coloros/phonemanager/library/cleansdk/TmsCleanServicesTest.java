/*
 * Tests the trash scan service and the clear-trash service over their AIDL interfaces, against the
 * files CleanStorage seeds before each test. Each scan reports through a callback, and the test
 * collects the findings into maps keyed by path. A CountDownLatch, counted down on the finish
 * callback, lets the test wait for the end of the scan with a timeout. The two services classify
 * the same seeded files with different type numbers, and the clear-trash service finds nothing
 * until init has been called.
 */
package com.coloros.phonemanager.library.cleansdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.coloros.phonemanager.library.cleansdk_tms.ClearTrashService;
import com.coloros.phonemanager.library.cleansdk_tms.trashclear.TMTrashScanService;
import com.coloros.phonemanager.safesdk.aidl.IClearTrashService;
import com.coloros.phonemanager.safesdk.aidl.IClearTrashUpdateCallback;
import com.coloros.phonemanager.safesdk.aidl.IRubbishFoundCallback;
import com.coloros.phonemanager.safesdk.aidl.ITrashScan;
import com.coloros.phonemanager.safesdk.aidl.SafeRubbishEntity;
import com.coloros.phonemanager.safesdk.aidl.TrashInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TmsCleanServicesTest {
    private CleanStorage storage;

    @Before
    public void seed() throws Exception {
        storage = new CleanStorage();
    }

    @Test
    public void trashScanReportsEachSeededItemByClientType() throws Exception {
        // Empty files and system cache of exactly 4096 bytes are dropped by the scan's filters.
        CleanStorage.write(new File(storage.root, "Download/empty.log"), 0);
        // 4096 bytes is the exact size the filter drops; neither this file nor the empty one
        // appears in the expected map below.
        CleanStorage.write(new File(storage.root, "Download/page.log"), 4096);
        ITrashScan scan = ITrashScan.Stub.asInterface(CleanStorage.bind(TMTrashScanService.class));
        Map<String, Integer> found = new HashMap<>();
        Map<String, TrashInfo> infos = new HashMap<>();
        CountDownLatch finished = new CountDownLatch(1);
        scan.scan(0, new int[0], 0, new QhCleanServicesTest.TrashCallback() {
            @Override
            public void onTrashFound(int type, TrashInfo info) {
                // Keyed by path, so a path reported twice keeps only its last type.
                found.put(info.mPath, type);
                infos.put(info.mPath, info);
            }

            @Override
            public void onTrashFound(int type, TrashInfo info, List<Integer> extras) {
                // Both overloads land in the same maps, so the test does not depend on which one
                // the service calls.
                onTrashFound(type, info);
            }

            @Override
            public void finish() {
                finished.countDown();
            }
        });
        // Fails instead of hanging if finish is not called within 10 seconds.
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        Map<String, Integer> expected = new HashMap<>();
        // The expected types per seeded path are 4 for app cache, 2 for the leftover of the
        // uninstalled package, 8 for the temp file and 16 for the apk; ownCache and the empty
        // Movies folder are absent, so the scan must report neither.
        expected.put(storage.cache.getAbsolutePath(), 4);
        expected.put(storage.leftover.getAbsolutePath(), 2);
        expected.put(storage.temp.getAbsolutePath(), 8);
        expected.put(storage.apk.getAbsolutePath(), 16);
        assertEquals(expected, found);
        TrashInfo cache = infos.get(storage.cache.getAbsolutePath());
        // The cache entry carries mFromSDK 2, the owning package and the 2000 bytes that
        // CleanStorage wrote, and it comes preselected.
        assertEquals(2, cache.mFromSDK);
        assertEquals(CleanStorage.APP, cache.mPackageName);
        assertEquals(2000, cache.mSize);
        assertTrue(cache.mSelected);
    }

    @Test
    public void clearTrashServiceScansAfterInitAndUpdatesItsRules() throws Exception {
        IClearTrashService service = IClearTrashService.Stub.asInterface(CleanStorage.bind(ClearTrashService.class));
        RubbishCallback beforeInit = new RubbishCallback();
        // Without init there is no SDK manager: the scan ends at once, with nothing found.
        service.scanDisk(beforeInit);
        // A one-second wait is enough here because, without init, the scan ends at once.
        assertTrue(beforeInit.finished.await(1, TimeUnit.SECONDS));
        assertTrue(beforeInit.found.isEmpty());

        // init sets up the SDK manager that the next scan needs.
        service.init();
        RubbishCallback callback = new RubbishCallback();
        // The entities reach the client through the callback's proxy, as from another process.
        service.scanDisk(IRubbishFoundCallback.Stub.asInterface(QhCleanServicesTest.remote(callback)));
        assertTrue(callback.finished.await(10, TimeUnit.SECONDS));
        Map<String, Integer> types = new HashMap<>();
        // The first entry of mRubbishKey holds the path that the types are matched on.
        for (SafeRubbishEntity entity : callback.found) {
            types.put(entity.mRubbishKey.get(0), entity.mRubbishType);
        }
        Map<String, Integer> expected = new HashMap<>();
        // This service numbers types differently from the trash scan: 0 for both caches, 4 for the
        // leftover, 1 for temp and 2 for the apk, and it also reports ownCache, which the trash
        // scan leaves out.
        expected.put(storage.cache.getAbsolutePath(), 0);
        expected.put(storage.ownCache.getAbsolutePath(), 0);
        expected.put(storage.leftover.getAbsolutePath(), 4);
        expected.put(storage.temp.getAbsolutePath(), 1);
        expected.put(storage.apk.getAbsolutePath(), 2);
        assertEquals(expected, types);

        // Starts at -1 so that a callback that never runs fails the check; the one-element array
        // lets the anonymous class write to it.
        int[] result = {-1};
        service.updateRule(new IClearTrashUpdateCallback.Stub() {
            @Override
            public void onUpdateEnd(int code) {
                result[0] = code;
            }
        });
        // The check runs right after updateRule returns, so the end code 0 must be delivered
        // during the call.
        assertEquals(0, result[0]);
    }

    /**
     * Collects every entity and counts the latch down on onScanFinished. Cancel, error and
     * directory changes are ignored, so a scan that ends only in an error leaves the latch closed
     * and the await times out.
     */
    static class RubbishCallback extends IRubbishFoundCallback.Stub {
        final List<SafeRubbishEntity> found = new ArrayList<>();
        final CountDownLatch finished = new CountDownLatch(1);

        @Override
        public void onRubbishFound(SafeRubbishEntity entity) {
            found.add(entity);
        }

        @Override
        public void onScanCanceled() {
        }

        @Override
        public void onScanFinished() {
            finished.countDown();
        }

        @Override
        public void onScanError(int errorCode) {
        }

        @Override
        public void onDirectoryChange(String path, int count) {
        }
    }
}
