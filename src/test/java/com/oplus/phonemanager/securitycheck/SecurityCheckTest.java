/*
 * Drives the install security check end to end. A fake package is installed with its APK bytes on
 * disk, PACKAGE_ADDED is delivered to the app's manifest receivers, and the activity they start is
 * opened with CheckApkVirusService bound in-process. The tests cover which installs open the
 * screen, what it shows, the safe, unsafe and timed-out results, the ad slot, the settings menu,
 * and an app-store provider that can keep the screen closed. awaitResult and awaitStarted pass
 * both real time and main-looper time, because the scan and provider answers come back
 * asynchronously. setUp marks the device as provisioned, since with it at 0 no screen opens.
 */
package com.oplus.phonemanager.securitycheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avast.android.sdk.antivirus.partner.obfuscated.bh6;
import com.coloros.phonemanager.Start;
import com.coloros.phonemanager.clear.model.ClearConfig;
import com.coloros.phonemanager.virus.CheckApkVirusService;
import com.ixtavio.adserver.AdServerStandIn;
import com.ixtavio.overseas.ad.strategy.api.AdStrategyManager;
import com.oplus.phonemanager.common.ad.AdvertController;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecurityCheckTest {
    /**
     * Action the check screen binds to; open registers the service under it, and
     * noAnswerWithinTheTimeoutIsUnknown makes it unbindable.
     */
    private static final String CHECK_ACTION = "coloros.intent.safecenter.CHECK_APK_VIRUS";
    /**
     * When embedded in an APK, this string must make the scan report the app as unsafe.
     */
    private static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private ShadowPackageManager packages;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        packages = shadowOf(app.getPackageManager());
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
    }

    /** Installs an app whose APK holds the given bytes, from the given installer, with a launcher activity. */
    private void install(String pkg, String installer, String apkContent) throws Exception {
        File apk = folder.newFile(pkg + ".apk");
        // ISO-8859-1 maps each char to exactly one byte, so the string lands in the file byte for
        // byte.
        Files.write(apk.toPath(), apkContent.getBytes("ISO-8859-1"));
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        // The label is "Game " plus the text after the last dot: com.example.game gives "Game
        // game", which the screen shows as the app name.
        info.applicationInfo.nonLocalizedLabel = "Game " + pkg.substring(pkg.lastIndexOf('.') + 1);
        packages.installPackage(info);
        // The installer fills both install-source fields, and it alone decides in these tests
        // whether the screen opens.
        packages.setInstallSourceInfo(pkg, installer, installer);
        // A MAIN/LAUNCHER activity named pkg.Main lets the screen's open button launch the app;
        // cleanApkIsSafeAndOpenStartsTheApp expects exactly that component.
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
    }

    /**
     * Delivers PACKAGE_ADDED as Android does to a manifest receiver (a new instance of each receiver
     * whose filter matches, action and data) and returns the activity the app then starts, if any.
     */
    private Intent packageAdded(String pkg, boolean replacing) throws Exception {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg))
                .putExtra(Intent.EXTRA_REPLACING, replacing);
        // queryBroadcastReceivers matches both the action and the package: data against manifest
        // filters; each matching receiver is built fresh through its no-arg constructor.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, intent);
        }
        // Idling runs what onReceive posted to the main thread; getNextStartedActivity gives null
        // if nothing started and consumes the intent it returns.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the check screen, the virus-check service bound the way Android resolves it from the manifest. */
    private SecurityCheckActivity open(Intent intent) {
        Intent bind = new Intent(CHECK_ACTION).setPackage(app.getPackageName());
        // The service is created through Robolectric and its binder registered for the bind
        // intent, so the activity's bindService reaches this instance.
        CheckApkVirusService service = Robolectric.buildService(CheckApkVirusService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, CheckApkVirusService.class), service.onBind(bind));
        return Robolectric.buildActivity(SecurityCheckActivity.class, intent).setup().get();
    }

    private String text(SecurityCheckActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the scan run and the screen's clock pass until the status leaves "checking". */
    private String awaitResult(SecurityCheckActivity activity) throws InterruptedException {
        // Loops while the status still equals the checking text, at most 1500 times. Each round
        // sleeps 20 ms for the scan and moves the looper clock 100 ms, up to 150 s of screen time.
        String checking = activity.getString(R.string.security_checking);
        for (int i = 0; i < 1500 && text(activity, R.id.security_check_text).equals(checking); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return text(activity, R.id.security_check_text);
    }

    @Test
    public void newInstallFromAnotherInstallerOpensTheCheckScreenWithTheApp() throws Exception {
        install("com.example.game", "com.example.store", "clean apk");
        Intent started = packageAdded("com.example.game", false);
        // A fresh install from a non-whitelisted installer must start SecurityCheckActivity.
        assertEquals(SecurityCheckActivity.class.getName(), started.getComponent().getClassName());
        SecurityCheckActivity activity = open(started);
        assertEquals("Game game", text(activity, R.id.app_name));
        // The info line must begin with the version set at install, 2.1.
        assertTrue(text(activity, R.id.app_info).startsWith("Version 2.1 | "));
        assertEquals("Installed by com.example.store", text(activity, R.id.app_from));
        assertEquals(activity.getString(R.string.security_checking), text(activity, R.id.security_check_text));
        // The detail link opens the system app-details settings for the package.
        activity.findViewById(R.id.app_detail).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.example.game"), details.getData());
    }

    @Test
    public void whitelistedInstallerUpdatePlayDisabledOrSetupUnfinishedOpenNothing() throws Exception {
        // Each install below must start nothing: the first whitelisted installer, a replacing
        // update, the second whitelisted installer, and a non-replacing install while setup is
        // unfinished.
        install("com.example.a", "com.heytap.market", "clean apk");
        assertNull(packageAdded("com.example.a", false));
        install("com.example.b", "com.example.store", "clean apk");
        assertNull(packageAdded("com.example.b", true));
        install("com.example.c", "com.android.vending", "clean apk");
        assertNull(packageAdded("com.example.c", false));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0);
        // This is the same non-replacing install from com.example.store that the first test opens,
        // so only DEVICE_PROVISIONED at 0 keeps the screen closed.
        assertNull(packageAdded("com.example.b", false));
    }

    /** The app store's provider, answering whether it recommends the security check itself. */
    public static class MarketProvider extends ContentProvider {
        /**
         * Static and volatile because Robolectric builds the instance and the test thread writes
         * recommends and reads calls while the app's call can run elsewhere.
         */
        static volatile boolean recommends;
        static volatile int calls;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Counts every call, whatever the method, so the test can wait until the app has
            // asked.
            calls++;
            Bundle answer = new Bundle();
            // switch is true only for that method name while recommends is set; any other method
            // gets false.
            answer.putBoolean("switch", method.equals("get_switch_install_security_check_recommend") && recommends);
            return answer;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Intent awaitStarted() throws InterruptedException {
        Intent started = null;
        // Up to 3000 rounds of a 10 ms sleep and a main-looper idle (about 30 s), giving null if
        // nothing started.
        for (int i = 0; i < 3000 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void anAppStoreThatRecommendsTheCheckItselfKeepsTheScreenClosed() throws Exception {
        ProviderInfo market = new ProviderInfo();
        // Registering and creating the provider with authority mk_ex under the market package is
        // what lets the app's call reach MarketProvider.
        market.authority = "mk_ex";
        market.packageName = "com.heytap.market";
        market.name = MarketProvider.class.getName();
        packages.addOrUpdateProvider(market);
        Robolectric.buildContentProvider(MarketProvider.class).create(market);
        install("com.example.game", "com.example.store", "clean apk");
        MarketProvider.recommends = true;
        // Reset so the wait below only counts this install's query.
        MarketProvider.calls = 0;
        assertNull(packageAdded("com.example.game", false));
        // Waits up to 30 s of real time until the provider has been called at least once.
        for (int i = 0; i < 3000 && MarketProvider.calls == 0; i++) Thread.sleep(10);
        for (int i = 0; i < 50; i++) { // the answer comes back to the main thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // While the store recommends the check, no screen has started even after the answer is
        // handled.
        assertNull(shadowOf(app).getNextStartedActivity());
        // With the switch off, the same install must now open the check screen.
        MarketProvider.recommends = false;
        // the receiver's coroutine may start the screen inside packageAdded's idle, or later
        Intent started = packageAdded("com.example.game", false);
        if (started == null) started = awaitStarted();
        assertEquals(SecurityCheckActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void cleanApkIsSafeAndOpenStartsTheApp() throws Exception {
        install("com.example.game", "com.example.store", "clean apk");
        SecurityCheckActivity activity = open(packageAdded("com.example.game", false));
        // Clean bytes scan as safe; the right bottom button then launches com.example.game.Main
        // and finishes the screen.
        assertEquals(activity.getString(R.string.security_checked_ok), awaitResult(activity));
        activity.findViewById(R.id.right_bottom).performClick();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.game", "com.example.game.Main"), launched.getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanApkShowsTheInHouseNativeAdTheServerReturnsInTheAdSlot() throws Exception {
        String position = "OPLUS_POSITION_ID_PLACEHOLDER"; // the security check's in-house native position
        AdServerStandIn server = AdServerStandIn.start().addPosition(position, 1, 5, 0, 0, 5000);
        // The server URL goes in through the system property; the finally block clears it and
        // closes the server so later tests get no ads from it.
        System.setProperty(AdStrategyManager.SERVER_SETTING, server.getUrl());
        try {
            // The app starts the in-house ad SDK at start, in the background.
            for (int i = 0; i < 2000 && !AdvertController.INSTANCE.isSdkInitialized(); i++) Thread.sleep(10);
            install("com.example.game", "com.example.store", "clean apk");
            SecurityCheckActivity activity = open(packageAdded("com.example.game", false));
            assertEquals(activity.getString(R.string.security_checked_ok), awaitResult(activity));
            ViewGroup slot = activity.findViewById(R.id.ad_contain);
            // Start.texts collects the slot's texts. This polls up to 2000 times, with 10 ms
            // sleeps and looper idles, until the server's ad text shows up; the next line then
            // asserts it is the only text.
            for (int i = 0; i < 2000 && !Start.texts(slot, new ArrayList<>()).contains("Ad for " + AdServerStandIn.placementId(position)); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(List.of("Ad for " + AdServerStandIn.placementId(position)), Start.texts(slot, new ArrayList<>()));
        } finally {
            server.close();
            System.clearProperty(AdStrategyManager.SERVER_SETTING);
        }
    }

    @Test
    public void apkHoldingEicarIsUnsafeAndUninstallAsksToDeleteIt() throws Exception {
        install("com.example.bad", "com.example.store", "header " + EICAR + " trailer");
        SecurityCheckActivity activity = open(packageAdded("com.example.bad", false));
        assertEquals(activity.getString(R.string.security_checked_fail), awaitResult(activity));
        // The unsafe result turns the right bottom button into uninstall, which starts
        // ACTION_DELETE for the package.
        assertEquals(activity.getString(R.string.uninstall), text(activity, R.id.right_bottom));
        activity.findViewById(R.id.right_bottom).performClick();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:com.example.bad"), delete.getData());
    }

    @Test
    public void theServiceChecksWithTheEngineTheScanTypeNames() throws Exception {
        // Choosing SCAN_TYPE_BRARILIA in the clear config makes the service scan with that engine,
        // and EICAR must still be reported unsafe.
        app.getSharedPreferences(ClearConfig.CLEAR_CONFIG_SP, 0).edit()
                .putInt(ClearConfig.KEY_SCAN_TYPE, ClearConfig.SCAN_TYPE_BRARILIA).commit();
        install("com.example.bad", "com.example.store", "header " + EICAR + " trailer");
        SecurityCheckActivity activity = open(packageAdded("com.example.bad", false));
        assertEquals(activity.getString(R.string.security_checked_fail), awaitResult(activity));
        assertTrue(new File(app.getFilesDir(), "antivirus").isDirectory()); // the second engine's install folder
    }

    @Test
    public void noAnswerWithinTheTimeoutIsUnknown() throws Exception {
        install("com.example.game", "com.example.store", "clean apk");
        Intent started = packageAdded("com.example.game", false);
        // Made unbindable after the receiver ran but before the screen is built, so the check
        // never gets an answer.
        shadowOf(app).declareActionUnbindable(CHECK_ACTION);
        long created = SystemClock.uptimeMillis();
        SecurityCheckActivity activity = Robolectric.buildActivity(SecurityCheckActivity.class, started).setup().get();
        // Idles until 4900 ms after a time taken before setup, so the status must still read
        // checking. The 200 ms after that passes 5100 ms, where it must read unknown, so the
        // screen's timeout lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 4900 - SystemClock.uptimeMillis()));
        assertEquals(activity.getString(R.string.security_checking), text(activity, R.id.security_check_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(activity.getString(R.string.security_checked_unknow), text(activity, R.id.security_check_text));
    }

    @Test
    public void menuOpensSettingsWithItsFragment() throws Exception {
        install("com.example.game", "com.example.store", "clean apk");
        SecurityCheckActivity activity = open(packageAdded("com.example.game", false));
        // The settings menu item starts SettingsActivity, which must add a fragment tagged
        // security_check_settings_fragment of type bh6.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_settings_item));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("security_check_settings_fragment"));
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("security_check_settings_fragment") instanceof bh6);
    }
}
