/*
 * Tests the AI scan service over its AIDL interface, against storage that CleanStorage seeds fresh
 * before each test. remote wraps a local binder so that asInterface cannot find the local
 * interface and returns a proxy instead. Every call through it then goes through Parcel
 * marshalling, as it would across processes. TmsCleanServicesTest uses both remote and
 * TrashCallback, an empty ScanCallback stub that tests subclass to override only the callbacks
 * they check.
 */
package com.coloros.phonemanager.library.cleansdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.aiclear.AIScanService;
import com.coloros.phonemanager.safesdk.aidl.IAIClearCallback;
import com.coloros.phonemanager.safesdk.aidl.IAIClearService;
import com.coloros.phonemanager.safesdk.aidl.QHAIClearInfo;
import com.coloros.phonemanager.safesdk.aidl.ScanCallback;
import com.coloros.phonemanager.safesdk.aidl.TrashInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QhCleanServicesTest {
    private CleanStorage storage;

    @Before
    public void seed() throws Exception {
        storage = new CleanStorage();
    }

    /** A binder that hides its local interface, so callers get the proxy and every call is parcelled. */
    static IBinder remote(IBinder local) {
        // A plain Binder has no attached interface, so queryLocalInterface returns null and
        // Stub.asInterface builds a proxy; onTransact then forwards the already-parcelled call to
        // the real stub.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void aiScanSendsNothingPastTheSdksRefusal() throws Exception {
        // A 50 MB video (52428800 bytes) under Movies/large; the L makes the product a long,
        // matching write's size parameter.
        CleanStorage.write(new File(storage.root, "Movies/large/0.mp4"), 50L * 1024 * 1024);
        IAIClearService service = IAIClearService.Stub.asInterface(CleanStorage.bind(AIScanService.class));
        List<QHAIClearInfo> infos = new ArrayList<>();
        // The assertions run as soon as scan returns, with no waiting, so anything the callback
        // receives must arrive during the call.
        service.scan(new int[] {1}, new IAIClearCallback.Stub() {
            @Override
            public void onScanResult(List<QHAIClearInfo> infoList) {
                infos.addAll(infoList);
            }
        });
        // The SDK's entry refuses without its licence, so its scanner gives nothing and the service reports nothing.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("IAiClear.scan refused")));
        assertTrue(infos.isEmpty());
        // Once the refused scan returns, the service no longer reports itself as scanning.
        assertFalse(service.isScanning());
    }

    /** A trash scan client that ignores what a test does not look at. */
    abstract static class TrashCallback extends ScanCallback.Stub {
        /**
         * All seven callbacks are empty, including both onTrashFound overloads, so a subclass
         * overrides only what it checks.
         */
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
