package com.coloros.phonemanager.library.cleansdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.aiclear.AIScanService;
import com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.cleaner.CleanerScanService;
import com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.trashclear.QHTrashScanService;
import com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.trashclear.QHTrashSupplyService;
import com.coloros.phonemanager.safesdk.aidl.AppListTrashCallback;
import com.coloros.phonemanager.safesdk.aidl.AppTrashCallback;
import com.coloros.phonemanager.safesdk.aidl.IAIClearCallback;
import com.coloros.phonemanager.safesdk.aidl.IAIClearService;
import com.coloros.phonemanager.safesdk.aidl.IProfessionalScan;
import com.coloros.phonemanager.safesdk.aidl.IScanCallback;
import com.coloros.phonemanager.safesdk.aidl.ISupplyService;
import com.coloros.phonemanager.safesdk.aidl.ITrashScan;
import com.coloros.phonemanager.safesdk.aidl.QHAIClearInfo;
import com.coloros.phonemanager.safesdk.aidl.QHProfessionalCategory;
import com.coloros.phonemanager.safesdk.aidl.QHProfessionalInfo;
import com.coloros.phonemanager.safesdk.aidl.ScanCallback;
import com.coloros.phonemanager.safesdk.aidl.TrashInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QhCleanServicesTest {
    private CleanStorage storage;

    @Before
    public void seed() throws Exception {
        storage = new CleanStorage();
    }

    /** A binder that hides its local interface, so callers get the proxy and every call is parcelled. */
    static IBinder remote(IBinder local) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void trashScanReportsEachSeededItemConverted() throws Exception {
        // An APK under a vendor folder and an empty APK are dropped by the scan's own rules.
        CleanStorage.write(new File(storage.root, "oppo/update.apk"), 4000);
        CleanStorage.write(new File(storage.root, "Download/broken.apk"), 0);
        // Both the service and the callback are reached through their proxies, as from another process.
        ITrashScan scan = ITrashScan.Stub.asInterface(remote(CleanStorage.bind(QHTrashScanService.class)));
        Map<String, TrashInfo> found = new HashMap<>();
        Map<String, Integer> categories = new HashMap<>();
        CountDownLatch finished = new CountDownLatch(1);
        scan.init();
        scan.scan(12, null, 0, ScanCallback.Stub.asInterface(remote(new TrashCallback() {
            @Override
            public void onJunkFound(int category, TrashInfo info, List<TrashInfo> subInfoList) {
                found.put(info.mPath, info);
                categories.put(info.mPath, category);
            }

            @Override
            public void onFinished() {
                finished.countDown();
            }
        })));
        assertTrue(finished.await(10, TimeUnit.SECONDS));

        TrashInfo cache = found.get(storage.cache.getAbsolutePath());
        assertEquals(4, cache.mType);
        assertEquals(3, cache.mUIType);
        assertEquals(CleanStorage.APP, cache.mPackageName);
        assertEquals(2000, cache.mSize);
        assertTrue(cache.mSelected && cache.mAdviceDelete);
        TrashInfo leftover = found.get(storage.leftover.getAbsolutePath());
        assertEquals(2, leftover.mType);
        assertEquals(Collections.singletonList(storage.leftover.getAbsolutePath()), leftover.mPaths);
        assertEquals(64, found.get(storage.temp.getAbsolutePath()).mType);
        assertEquals(8, found.get(storage.empty.getAbsolutePath()).mType);
        TrashInfo apk = found.get(storage.apk.getAbsolutePath());
        assertEquals(16, apk.mType);
        assertEquals(Integer.valueOf(34), categories.get(storage.apk.getAbsolutePath()));
        assertEquals(4, found.get(storage.apk.getAbsolutePath()).mFromSDK);
        assertEquals(5, found.size());
    }

    @Test
    public void cautiousScanReportsAppCachesOnly() throws Exception {
        ITrashScan scan = ITrashScan.Stub.asInterface(CleanStorage.bind(QHTrashScanService.class));
        List<Integer> categories = new ArrayList<>();
        CountDownLatch finished = new CountDownLatch(1);
        scan.scan(13, null, 0, new TrashCallback() {
            @Override
            public void onJunkFound(int category, TrashInfo info, List<TrashInfo> subInfoList) {
                categories.add(category);
            }

            @Override
            public void onFinished() {
                finished.countDown();
            }
        });
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList(32), categories);
        assertFalse(scan.isScanning());
    }

    @Test
    public void aiScanSendsLargeFilesInBatchesOf500() throws Exception {
        for (int i = 0; i < 501; i++) {
            CleanStorage.write(new File(storage.root, "Movies/large/" + i + ".mp4"), 50L * 1024 * 1024);
        }
        IAIClearService service = IAIClearService.Stub.asInterface(CleanStorage.bind(AIScanService.class));
        List<Integer> batches = new ArrayList<>();
        List<QHAIClearInfo> infos = new ArrayList<>();
        service.scan(new int[] {1}, new IAIClearCallback.Stub() {
            @Override
            public void onScanResult(List<QHAIClearInfo> infoList) {
                batches.add(infoList.size());
                infos.addAll(infoList);
            }
        });
        assertEquals(Arrays.asList(500, 1), batches);
        assertEquals(50L * 1024 * 1024, infos.get(0).mSize);
        // A finished scan is no longer scanning.
        assertFalse(service.isScanning());
    }

    @Test
    public void professionalScanReportsOnlyTheAskedAppsNonEmptyCategories() throws Exception {
        IProfessionalScan scan = IProfessionalScan.Stub.asInterface(CleanStorage.bind(CleanerScanService.class));
        List<String> categories = new ArrayList<>();
        List<QHProfessionalInfo> infos = new ArrayList<>();
        scan.scan(Collections.singletonList(CleanStorage.APP), new IScanCallback.Stub() {
            @Override
            public void onCategoryScanned(String packageName, QHProfessionalCategory category) {
                categories.add(packageName + ":" + category.mPath);
            }

            @Override
            public void onInfoListScanned(int categoryId, List<QHProfessionalInfo> infoList) {
                infos.addAll(infoList);
            }
        });
        assertEquals(Collections.singletonList(CleanStorage.APP + ":" + storage.cache.getAbsolutePath()), categories);
        assertEquals(new File(storage.cache, "thumbs.bin").getAbsolutePath(), infos.get(0).mPath);
        assertEquals(1, infos.size());
    }

    @Test
    public void supplyServiceScansOneAppAndTheLeftoversOfUninstalledApps() throws Exception {
        ISupplyService service = ISupplyService.Stub.asInterface(CleanStorage.bind(QHTrashSupplyService.class));
        List<TrashInfo> appTrash = new ArrayList<>();
        service.scanAppTrash(CleanStorage.APP, new AppTrashCallback.Stub() {
            @Override
            public void onScanResult(String packageName, List<TrashInfo> infoList) {
                appTrash.addAll(infoList);
            }
        });
        assertEquals(storage.cache.getAbsolutePath(), appTrash.get(0).mPath);

        Map<String, TrashInfo> leftovers = new HashMap<>();
        File obb = new File(storage.root, "Android/obb/" + CleanStorage.GONE);
        CleanStorage.write(new File(obb, "main.obb"), 10);
        service.scanAppListTrash(Arrays.asList(CleanStorage.GONE, CleanStorage.APP),
                new AppListTrashCallback.Stub() {
                    @Override
                    public void onAppResult(String packageName, TrashInfo info) {
                        leftovers.put(packageName, info);
                    }
                });
        // An installed app has no leftovers; both folders of the gone app form one item.
        assertEquals(Collections.singleton(CleanStorage.GONE), leftovers.keySet());
        TrashInfo gone = leftovers.get(CleanStorage.GONE);
        assertEquals(2, gone.mType);
        assertEquals(Arrays.asList(storage.leftover.getAbsolutePath(), obb.getAbsolutePath()), gone.mPaths);
        assertEquals(3010, gone.mSize);
    }

    /** A trash scan client that ignores what a test does not look at. */
    abstract static class TrashCallback extends ScanCallback.Stub {
        @Override
        public void onProgress(int finished, int total, String message) {
        }

        @Override
        public void onJunkFound(int category, TrashInfo info, List<TrashInfo> subInfoList) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onDirectoryChange(int finished, int total, String path) {
        }

        @Override
        public void onTrashFound(int type, TrashInfo info) {
        }

        @Override
        public void onTrashFound(int type, TrashInfo info, List<Integer> extras) {
        }

        @Override
        public void finish() {
        }
    }
}
