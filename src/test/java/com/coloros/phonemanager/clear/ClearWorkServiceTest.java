/*
 * Starts ClearWorkService with an intent_extra_flag and tells from the log which rules update ran
 * before the service stopped itself. With flag 1, the scan_type in the "clear_config" preferences
 * chooses the updater. Left unset it is the QH one, whose SDK refuses and reports -1; 2 gives the
 * TMS update and 8 the Brarilia one. Flag 0 stops with no update.
 */
package com.coloros.phonemanager.clear;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.coloros.phonemanager.clear.model.ClearConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClearWorkServiceTest {

    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void restore() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /** Starts the service with the flag and runs the main looper until it stops itself. */
    private static boolean startAndWait(int flag) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ClearWorkService.class).putExtra("intent_extra_flag", flag);
        // create runs onCreate, then startCommand delivers the intent with flags 0 and start id 1.
        ServiceController<ClearWorkService> controller =
                Robolectric.buildService(ClearWorkService.class, intent).create().startCommand(0, 1);
        // Up to 300 rounds, about 30 s, each a 100 ms sleep plus 100 ms of main-looper time,
        // ending once the service has called stopSelf.
        for (int i = 0; i < 300 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // A timeout returns false instead of failing here; each test asserts the result itself.
        return shadowOf(controller.get()).isStoppedBySelf();
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void theQhRulesUpdateStopsAtTheSdksRefusalThenTheServiceStops() throws Exception {
        assertTrue(startAndWait(1));
        assertTrue(logged("IUpdate.doUpdate refused"));
        assertTrue(logged("QHUpdater update result -1"));
    }

    @Test
    public void updatesTheTmsRulesWhenTheScanTypeNamesTmsThenStops() throws Exception {
        // commit writes synchronously, so the service reads the new scan type when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("clear_config", Context.MODE_PRIVATE)
                .edit().putInt("scan_type", 2).commit();
        assertTrue(startAndWait(1));
        assertTrue(logged("updateTmSdkData(): arg0 = 0"));
    }

    @Test
    public void startsTheBrariliaUpdateWhenTheScanTypeNamesItThenStops() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("clear_config", Context.MODE_PRIVATE)
                .edit().putInt("scan_type", 8).commit();
        assertTrue(startAndWait(1));
        assertTrue(logged("updateBrariliaSdkData: update sdk"));
    }

    @Test
    public void otherFlagsStopWithoutAnUpdate() throws Exception {
        assertTrue(startAndWait(0));
        // "update result" is also part of the QH updater's log line, so its absence shows that no
        // QH update ran either.
        assertFalse(logged("update result"));
    }
}
