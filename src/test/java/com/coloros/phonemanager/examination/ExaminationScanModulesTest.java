/*
 * Checks two examination scan modules against Robolectric's shadow services. The account-login
 * module takes its item texts and login state from a user-center service, which is reached through
 * a faked intent resolution and bind. The self-update module decides whether its item needs
 * optimising from a stored state and a system feature. Both modules report score changes into the
 * Reports recorder, whose added field the asserts read after scans.
 */
package com.coloros.phonemanager.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.coloros.phonemanager.clear.scanmodule.ClearScanModulesTest.Reports;
import com.coloros.phonemanager.common.feature.DeviceFeatureHelper;
import com.coloros.phonemanager.common.provider.ScanStateProvider;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItem;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItemAction;
import com.coloros.phonemanager.common.scanprotocol.item.ScanResult;
import com.coloros.phonemanager.common.scanprotocol.module.ModuleInfo;
import com.coloros.phonemanager.examination.preference.ManualLaunchOptimizePerference;
import com.coloros.phonemanager.examination.scanmodule.AccountLoginScanModule;
import com.coloros.phonemanager.examination.scanmodule.AutoUpdateSelfScanModule;
import com.usercenter.account.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExaminationScanModulesTest {
    private static final String USER_CENTER = "com.heytap.usercenter";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One recorder receives both kinds of report from each module.
     */
    private final Reports reports = new Reports();

    /** Installs the user-center app with its description service, as the device has it. */
    private void installUserCenter() {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = USER_CENTER;
        info.serviceInfo.name = USER_CENTER + ".AccountService";
        Intent action = new Intent("uc.action.phonemanager.SERVICE");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(action, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage(USER_CENTER),
                new ComponentName(USER_CENTER, info.serviceInfo.name), UserCenter.descriptionService());
        Map<String, String> texts = new HashMap<>();
        texts.put("title", "Not logged in");
        texts.put("title_opted", "Logged in");
        texts.put("detail", "Back up your data");
        texts.put("operate", "Log in");
        UserCenter.setDescriptions(texts);
    }

    @Test
    public void accountModuleReportsTheLoginStateTheUserCenterKeeps() {
        installUserCenter();
        AccountLoginScanModule module = new AccountLoginScanModule();
        module.setReports(reports, reports);
        ModuleInfo info = new ModuleInfo();
        module.initInfo(info);
        assertTrue(info.supported);
        // onLoad starts the bind, and draining the looper delivers the connection before the first
        // scan.
        module.onLoad(app);
        ShadowLooper.idleMainLooper();

        UserCenter.setLoggedIn(false);
        ScanItemAction item = (ScanItemAction) module.scan(app).get(0);
        assertTrue(item.isNeedOptimize());
        assertEquals("Not logged in", item.getTitle());
        // The logged-out item takes 5 points off the score.
        assertEquals(-5, reports.added);
        // Its row has no screen to launch, so a click starts the item's own optimise: the login.
        new ManualLaunchOptimizePerference(app, item).performClick();
        // The click can be seen here only through its log line, which ends with the event name.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith(": SY_scan_account_login_go_opt")));

        UserCenter.setLoggedIn(true);
        ScanItem loggedIn = module.scan(app).get(0);
        assertFalse(loggedIn.isNeedOptimize());
        assertEquals("Logged in", loggedIn.getTitle());
        // A logged-in scan adds no further deduction, so the total stays at -5.
        assertEquals(-5, reports.added);
        // The item optimised before the login takes the login and lifts its score.
        item.applyOptimizeResult(app);
        // After the login the earlier item's score is 5, the same amount its scan deducted.
        assertEquals(5, item.getScore());
        module.offLoad(app);
    }

    @Test
    public void accountModuleHidesItsItemWhenTheUserCenterGivesNoTexts() {
        installUserCenter();
        // With the texts replaced by an empty map the module has nothing to show, and its scan
        // returns no item.
        UserCenter.setDescriptions(new HashMap<>());
        AccountLoginScanModule module = new AccountLoginScanModule();
        module.setReports(reports, reports);
        module.onLoad(app);
        ShadowLooper.idleMainLooper();
        assertTrue(module.scan(app).isEmpty());
    }

    @Test
    public void selfUpdateModuleNeedsOptimiseFromStateAndFeatureAndItsOptimiseStoresTheState() {
        AutoUpdateSelfScanModule module = new AutoUpdateSelfScanModule();
        module.setReports(reports, reports);
        // State 1 needs no optimising while the feature is off, but the same state does once the
        // feature is on.
        ScanStateProvider.setUpdateSelfState(app, 1);
        assertFalse(module.scan(app).get(0).isNeedOptimize());
        shadowOf(app.getPackageManager()).setSystemFeature(DeviceFeatureHelper.FEATURE_UPDATE_SELF, true);
        assertTrue(module.scan(app).get(0).isNeedOptimize());
        assertEquals(-5, reports.added);

        shadowOf(app.getPackageManager()).setSystemFeature(DeviceFeatureHelper.FEATURE_UPDATE_SELF, false);
        // With the feature off, state 2 needs optimising.
        ScanStateProvider.setUpdateSelfState(app, 2);
        List<ScanItem> items = module.scan(app);
        AutoUpdateSelfScanModule.AutoUpdateScanItem item = (AutoUpdateSelfScanModule.AutoUpdateScanItem) items.get(0);
        assertTrue(item.isNeedOptimize());
        // Building the result gives back the 5 points and writes state 0 to the provider, which is
        // how the optimise stores the state.
        ScanResult result = item.buildResult(app);
        assertEquals(5, result.scoreChange);
        assertEquals(0, ScanStateProvider.getUpdateSelfState(app));
        // Applying the result clears the need and sets the score to 5.
        item.applyOptimizeResult(app);
        assertFalse(item.isNeedOptimize());
        assertEquals(5, item.getScore());

        // on a device with the feature, an optimized item stays optimized
        shadowOf(app.getPackageManager()).setSystemFeature(DeviceFeatureHelper.FEATURE_UPDATE_SELF, true);
        ScanStateProvider.setUpdateSelfState(app, 1);
        item = (AutoUpdateSelfScanModule.AutoUpdateScanItem) module.scan(app).get(0);
        item.buildResult(app);
        item.applyOptimizeResult(app);
        assertFalse(item.isNeedOptimize());
    }
}
