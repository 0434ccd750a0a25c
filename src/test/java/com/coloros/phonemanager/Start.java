/*
 * Boots the app under Robolectric, creates the providers its manifest declares, and reads -Dentry,
 * splitting it at the first colon into a kind and a name. It then drives one entry point: an
 * activity, a broadcast with or without data, a started service, a home-screen widget, or an ad
 * loaded and shown from a host screen. Before the entry runs, -Dhost fills the device from a file
 * through host(), and the screens picked by name get their seeds. Each branch lets the main looper
 * run for a bounded time. show() then prints the visible texts and writes the window, or an open
 * dialog, to target/start.png. Any other kind lists the manifest's components.
 */
package com.coloros.phonemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.content.ContentProvider;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import com.oplus.phonemanager.appmanager.UsageHost;
import com.oplus.phonemanager.appmanager.UsageSeed;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start: boots the app under Robolectric from its manifest and delivers the entry named by
 * -Dentry, as Android would. Entries: "activity:ACTION_OR_CLASS", "broadcast:ACTION[:DATA]",
 * "service:CLASS" (-Dextra=NAME=INT adds an int extra, -Dwait=SECONDS waits for it to stop itself),
 * "widget:PROVIDER_CLASS", "ad:interstitial:POSITION", "ad:appopen:POSITION" or "ad:splash:POSITION"; none prints the components the manifest declares.
 * -Dhost=FILE puts the user's state into the host first (see host()), in place of the entries' fixed seeds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {com.oplus.phonemanager.appmanager.ShadowNetworkStatsManager.class,
        com.oplus.phonemanager.appmanager.ShadowNetworkStats.class}, qualifiers = "w411dp-h1600dp")
public class Start {
    // The namespace of the android: attributes, used to read initialLayout from the widget
    // provider's XML.
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1); // past its setup
        // As Android does at the process start, the providers the manifest declares are created.
        PackageInfo declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        // The providers field can be null when none are declared, hence the check. Each provider
        // is set up under its manifest authority before anything else runs.
        if (declared.providers != null) for (ProviderInfo p : declared.providers) {
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
        }
        System.out.println("booted " + app.getClass().getName());
        String entry = System.getProperty("entry", "");
        // For -Dentry=broadcast:a.PACKAGE_REMOVED:package:x.y, kind is "broadcast" and name is
        // "a.PACKAGE_REMOVED:package:x.y". Without a colon, kind is empty and indexOf gives -1, so
        // name is the whole entry and the run falls through to the component listing.
        String kind = entry.contains(":") ? entry.substring(0, entry.indexOf(':')) : "";
        String name = entry.substring(entry.indexOf(':') + 1);
        // -Dhost=FILE: the user's apps, files, settings and usage, put into the host before the entry;
        // then the entries' fixed seeds stay out, so the screens show the user's state only.
        boolean hosted = System.getProperty("host") != null;
        // host() runs before any seeding, so the apps, files and prefs it installs are in place
        // when the seeders below and the entry run.
        List<UsageHost.Usage> usages = hosted ? host(app, System.getProperty("host")) : new ArrayList<>();
        // The app-usage screen reads the host's usage statistics: the user's, or a few apps' use.
        boolean appManager = name.equals("oplus.intent.action.APP_MANAGER_ACTIVITY");
        // Usage lines from the file are always used. Under -Dhost, the app-manager screen gets
        // even an empty list, so it shows no made-up apps; without -Dhost that screen gets the
        // fixed seed.
        if (!usages.isEmpty() || hosted && appManager) UsageHost.seed(usages);
        else if (appManager) UsageHost.seed();
        // The background-scan virus dialog lists the infected apps a scan stored: store two.
        if (name.endsWith(".ExportVirusDialogActivity")) com.oplus.phonemanager.virusdetect.InfectedAppsHost.seed();
        // The special clean list shows the chat apps installed and the junk they cache: seed two.
        if (!hosted && name.endsWith(".AppSpecialCleanActivity")) com.oplus.phonemanager.aosp.SpecialCleanHost.seed();
        // The cloud-transfer screens read the shared storage: seed large videos and documents.
        if (!hosted && name.contains(".cloudtransfer.")) com.coloros.phonemanager.clear.cloudtransfer.CloudHost.seed();
        // As on Android, services the app binds are created and bound for real.
        if (kind.equals("activity")) System.setProperty("robolectric.bindRealServices", "true");
        // The clean-advice list shows the trash the clean screen scanned before opening it: seed (unless -Dhost) and scan.
        if (name.endsWith("ClearAdviceActivity")) {
            com.coloros.phonemanager.clear.ClearAdviceActivityTest.scanned(hosted ? null : new com.coloros.phonemanager.library.cleansdk.CleanStorage());
        }
        if (kind.equals("activity")) {
            // A dotted name is taken as a class unless it contains .intent. or .action.. For
            // example, a.b.MainActivity gives an explicit intent, while a.intent.action.OPEN gives
            // an action intent limited to this package.
            Intent intent = name.contains(".") && !name.contains(".intent.") && !name.contains(".action.")
                    ? new Intent().setClassName(app, name) : new Intent(name).setPackage(app.getPackageName());
            String extra = System.getProperty("extra", ""); // -Dextra=NAME=TEXT adds a string extra
            if (extra.contains("=")) intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            // resolveActivity goes through the manifest's filters, so an action that no activity
            // declares leaves component null and fails on the next line.
            ComponentName component = intent.resolveActivity(app.getPackageManager());
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume to its first layout, so
            // the window has a size before show() draws it.
            Activity activity = Robolectric.buildActivity(type, intent.setComponent(component)).setup().get();
            // The wait is bounded by the wall clock at 3 s. With 50 ms sleeps, the main looper is
            // idled about 60 times, so results posted back from background threads reach the
            // screen.
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                ShadowLooper.idleMainLooper(); // work the screen started on background threads
            }
            show(activity);
        } else if (kind.equals("broadcast") && name.contains(":")) {
            // Robolectric keeps only the actions of a manifest receiver's filter, so a broadcast with
            // data goes, as Android sends it, to a new instance of each receiver whose filter matches.
            Intent intent = new Intent(name.substring(0, name.indexOf(':')), Uri.parse(name.substring(name.indexOf(':') + 1)));
            // A vendor removal broadcast: a home screen on top and the files the removed app left.
            if (name.startsWith("oplus.intent.action.PACKAGE_REMOVED:")) {
                com.oplus.phonemanager.clear.UninstallHost.seedHome();
                if (!hosted) com.oplus.phonemanager.clear.UninstallHost.seedLeftover();
            }
            System.setProperty("robolectric.bindRealServices", "true"); // services the receivers bind
            // The in-house ad server is outside: its stand-in runs on this machine with the native
            // position of the security check's ad slot, and the SDK the app starts is pointed at it.
            com.ixtavio.adserver.AdServerStandIn adServer = com.ixtavio.adserver.AdServerStandIn.start()
                    .addPosition("OPLUS_POSITION_ID_PLACEHOLDER", 1, 5, 0, 0, 5000);
            // The server's URL goes into the system property before the wait for the SDK and
            // before any receiver runs.
            System.setProperty(com.ixtavio.overseas.ad.strategy.api.AdStrategyManager.SERVER_SETTING, adServer.getUrl());
            // Receivers are delivered once the SDK reports itself initialized, or after about 10 s
            // of waiting.
            awaitAdSdk();
            // The intent was built by splitting name at its first colon:
            // a.PACKAGE_REMOVED:package:x.y gives the action a.PACKAGE_REMOVED and the data
            // package:x.y. Each matching manifest entry then gets a new receiver instance, called
            // directly on this thread in the order the package manager lists them.
            for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(app, intent);
            }
            com.oplus.phonemanager.clear.UninstallHost.awaitBackgroundWork(); // the work they queued
            System.clearProperty("robolectric.bindRealServices");
            System.out.println("delivered " + name);
            // Only the first activity the receivers started is looked at, and only if it belongs
            // to this app; one started in another package is left alone.
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                System.out.println("started " + started.getComponent().getClassName());
                // The real-service binding property was cleared above, so the services this screen
                // binds are wired by hand before it is created.
                bindServices(app);
                Activity activity = Robolectric.buildActivity(
                        Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                // Eighty rounds of 100 ms move the looper's clock on by 8 s while sleeping under a
                // second of real time.
                for (int i = 0; i < 80; i++) { // lets its work and its timers run: 8 s of the activity's clock
                    Thread.sleep(10);
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                show(activity);
            }
            // The server stays open until the started screen has been shown.
            adServer.close();
        } else if (kind.equals("broadcast")) {
            // Without data, the broadcast goes through Robolectric's own delivery, restricted to
            // this package, and a single idle runs the receivers it reaches.
            app.sendBroadcast(new Intent(name).setPackage(app.getPackageName()));
            ShadowLooper.idleMainLooper();
            System.out.println("delivered " + name);
        } else if (kind.equals("widget")) {
            // A home screen on a seeded device adds the widget, lays it out at 300 x 200 dp and updates it.
            com.oplus.phonemanager.clear.UninstallHost.seedHome();
            if (!hosted) com.oplus.phonemanager.clear.UninstallHost.seedLeftover(); // 150 MB of junk
            com.oplus.phonemanager.clear.UninstallHost.seedDevice();
            System.setProperty("robolectric.bindRealServices", "true");
            Class<? extends AppWidgetProvider> type = Class.forName(name).asSubclass(AppWidgetProvider.class);
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            XmlResourceParser info = app.getPackageManager().getReceiverInfo(new ComponentName(app, type), PackageManager.GET_META_DATA)
                    .loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            // This skips to the first start tag, the provider element, whose initialLayout
            // attribute gives the widget's view; 0 is used when the attribute is missing.
            while (info.next() != XmlResourceParser.START_TAG) { } // the provider info's initial layout
            int id = widgets.createWidget(type, info.getAttributeResourceValue(ANDROID, "initialLayout", 0));
            Bundle size = new Bundle();
            size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 300);
            size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200);
            // The 300 x 200 options are in place before the update broadcast, matching the size
            // show() lays the widget's view out at.
            AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, size);
            // The update goes straight to a new provider instance and carries only this widget's
            // id.
            type.getDeclaredConstructor().newInstance().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
            for (int i = 0; i < 80; i++) { // lets its work run: 8 s of the app's clock
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println("updated widget " + id + " of " + name);
            show(widgets.getViewFor(id));
        } else if (kind.equals("ad") && name.startsWith("splash:")) {
            // The brand ad server is outside: its stand-in answers on this machine, where the brand
            // SDK's setting points; the splash ad loaded is shown in its view on a host screen.
            String posId = name.substring(name.indexOf(':') + 1);
            // Port 0 lets the system pick a free loopback port. It is read back below to build the
            // URL stored in the brand SDK's preferences.
            com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                    new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/ad", new com.ixtavio.adserver.BrandAdHandler());
            server.start();
            // commit() writes synchronously, so the URL is stored before the loader below is
            // built.
            app.getSharedPreferences("acs_brand_sdk", 0).edit()
                    .putString("ad_server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/ad").commit();
            android.net.ConnectivityManager network = app.getSystemService(android.net.ConnectivityManager.class);
            android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
            // The active network is given the internet capability, as a connected device would
            // report.
            shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), capabilities);
            // A concurrent list lets a callback on another thread add to it while this thread
            // polls; only its first entry is read.
            List<Object> results = new java.util.concurrent.CopyOnWriteArrayList<>();
            com.ixtavio.acs.splash.ad.api.listener.ISplashAdActionListener actions = new com.ixtavio.acs.splash.ad.api.listener.ISplashAdActionListener() {
                @Override public void onAdShow(com.ixtavio.acs.splash.ad.api.ISplashAd ad) { System.out.println("ad shown"); }
                @Override public void onAdClick(com.ixtavio.acs.splash.ad.api.ISplashAd ad) { }
                @Override public void onAdSkip(com.ixtavio.acs.splash.ad.api.ISplashAd ad) { }
                @Override public void onAdClose(com.ixtavio.acs.splash.ad.api.ISplashAd ad) { }
            };
            new com.ixtavio.acs.splash.core.api.SplashAdLoader.Builder(app).setAdLoaderOptions(
                    new com.ixtavio.acs.splash.ad.api.params.SplashAdLoaderOptions.Builder().build()).build()
                    .loadAd(posId, new com.ixtavio.acs.splash.ad.api.params.SplashAdParams.Builder().build(), actions,
                            new com.ixtavio.acs.splash.core.api.listener.ISplashAdLoaderListener() {
                                @Override public void onLoadSuccess(com.ixtavio.acs.splash.ad.api.ISplashAd ad) { results.add(ad); }
                                // A failure adds its message string, which the instanceof check
                                // below tells apart from a loaded ad.
                                @Override public void onLoadFailed(int code, String msg) { results.add(msg); }
                            });
            // The loop allows up to 1000 rounds of 10 ms, about 10 s, and ends as soon as either
            // callback has added a result.
            for (int i = 0; i < 1000 && results.isEmpty(); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            if (!results.isEmpty() && results.get(0) instanceof com.ixtavio.acs.splash.ad.api.ISplashAd) {
                com.ixtavio.acs.splash.ad.api.ISplashAd ad = (com.ixtavio.acs.splash.ad.api.ISplashAd) results.get(0);
                System.out.println("loaded " + ad.getAdEntity().getTitle());
                Activity host = Robolectric.buildActivity(Activity.class).setup().get();
                host.setContentView(new com.ixtavio.acs.splash.ui.apiimpl.SplashAdViewImpl(host, ad));
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a second of the countdown
                show(host);
            } else {
                // With no callback in time the output says "no answer"; otherwise it prints the
                // failure message.
                System.out.println("ad error " + (results.isEmpty() ? "no answer" : results.get(0)));
            }
            // stop(0) closes the server at once, without waiting for exchanges in progress.
            server.stop(0);
        } else if (kind.equals("ad")) {
            // The ad and strategy servers are outside: their stand-in runs on this machine with the
            // position, and the SDK is pointed at it; the ad loaded is shown from a host screen.
            boolean appOpen = name.startsWith("appopen:");
            // The position id is everything after the first colon: appopen:123 and
            // interstitial:123 both give 123.
            String posId = name.substring(name.indexOf(':') + 1);
            com.ixtavio.adserver.AdServerStandIn server = com.ixtavio.adserver.AdServerStandIn.start();
            System.setProperty(com.ixtavio.overseas.ad.strategy.api.AdStrategyManager.SERVER_SETTING, server.getUrl());
            server.addPosition(posId, appOpen ? 5 : 3, appOpen ? 9 : 0, 0, 0, 5000);
            awaitAdSdk();
            List<Object> results = new java.util.concurrent.CopyOnWriteArrayList<>();
            com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams params =
                    new com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams.Builder().build();
            if (appOpen) {
                new com.ixtavio.overseas.ad.entry.api.AppOpenAdLoader(app, posId, new com.ixtavio.overseas.ad.api.IAppOpenAdListener() {
                    @Override public void onAppOpenAdLoaded(com.ixtavio.overseas.ad.api.IAppOpenAd ad) { results.add(ad); }
                    @Override public void onError(com.ixtavio.overseas.ad.api.IErrorResult error) { results.add(error); }
                }).loadAd(params);
            } else {
                new com.ixtavio.overseas.ad.entry.api.InterstitialAdLoader(app, posId, new com.ixtavio.overseas.ad.api.IInterstitialAdListener() {
                    @Override public void onInterstitialAdLoaded(com.ixtavio.overseas.ad.api.IInterstitialAd ad) { results.add(ad); }
                    @Override public void onError(com.ixtavio.overseas.ad.api.IErrorResult error) { results.add(error); }
                }).loadAd(params);
            }
            // The loop allows up to 2000 rounds of 10 ms, about 20 s, and ends at the first loaded
            // ad or error.
            for (int i = 0; i < 2000 && results.isEmpty(); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            // A null result, when nothing answered in time, prints nothing and goes straight to
            // closing the server.
            Object result = results.isEmpty() ? null : results.get(0);
            if (result instanceof com.ixtavio.overseas.ad.api.IErrorResult) {
                System.out.println("ad error " + ((com.ixtavio.overseas.ad.api.IErrorResult) result).getErrMsg());
            } else if (result != null) {
                System.out.println("loaded " + result.getClass().getName());
                Activity host = Robolectric.buildActivity(Activity.class).setup().get();
                // Showing the ad starts its own activity from the bare host screen. That activity
                // is read back and built for real, since the host itself displays nothing.
                if (appOpen) ((com.ixtavio.overseas.ad.api.IAppOpenAd) result).show(host);
                else ((com.ixtavio.overseas.ad.api.IInterstitialAd) result).show(host);
                Intent started = shadowOf(host).getNextStartedActivity();
                System.out.println("started " + started.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(
                        Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                for (int i = 0; i < 100; i++) { // lets its picture load: a second of the screen's clock
                    Thread.sleep(10);
                    ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                }
                show(activity);
            }
            server.close();
        } else if (kind.equals("service")) {
            // A name that is not a Service subclass fails here with a ClassCastException.
            Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
            // As on Android, services it binds are created and bound for real.
            System.setProperty("robolectric.bindRealServices", "true");
            Intent intent = new Intent(app, type);
            String extra = System.getProperty("extra", "");
            if (extra.contains("=")) {
                // The extra's value must parse as an int. -Dextra=mode=2 puts the int 2 under
                // mode, while a value that is not a number throws NumberFormatException.
                intent.putExtra(extra.substring(0, extra.indexOf('=')), Integer.parseInt(extra.substring(extra.indexOf('=') + 1)));
            }
            // create() runs first, then startCommand(0, 1) delivers the start intent with no flags
            // and start id 1.
            Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            ShadowLooper.idleMainLooper();
            System.out.println("started " + name);
            // -Dwait=SECONDS keeps the main looper running until the service stops itself.
            for (int i = 0; i < 10 * Integer.getInteger("wait", 0) && !shadowOf(service).isStoppedBySelf(); i++) {
                // The loop runs ten rounds per second asked for: -Dwait=5 gives up to 50 rounds of
                // 100 ms, ending early once the service has stopped itself. Without -Dwait the
                // bound is 0 and the loop never runs.
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            if (shadowOf(service).isStoppedBySelf()) System.out.println("stopped itself " + name);
        } else {
            // All four flags are needed, or the matching arrays stay unfilled. Groups that are
            // still null are skipped below.
            int flags = PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                    | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS;
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), flags);
            for (ComponentInfo[] group : new ComponentInfo[][] {info.activities, info.receivers, info.services, info.providers}) {
                if (group != null) for (ComponentInfo c : group) System.out.println("declares " + c.name);
            }
        }
    }

    /** Waits for the ad SDK, which the app starts in the background at start. */
    private static void awaitAdSdk() throws InterruptedException {
        // The loop allows up to 1000 rounds of 10 ms, about 10 s. If the SDK is still not
        // initialized after that, the caller goes on regardless.
        for (int i = 0; i < 1000 && !com.oplus.phonemanager.common.ad.AdvertController.INSTANCE.isSdkInitialized(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Reads the host file, one item a line: "app PACKAGE LABEL APK_FILE INSTALLER", "file PATH
     * SOURCE_FILE" (PATH in shared storage, or under the app's data folder when it starts with
     * "data/"), "pref NAME KEY VALUE" (an int or a string) and "usage PACKAGE MINUTES_TODAY
     * MOBILE_BYTES_TODAY BATTERY_PERCENT"; returns the usage items.
     */
    private static List<UsageHost.Usage> host(Application app, String file) throws Exception {
        List<UsageHost.Usage> usages = new ArrayList<>();
        // Each app line takes the next uid, starting at 10100, so the third app line installs with
        // 10102.
        int uid = 10100;
        for (String line : Files.readAllLines(Paths.get(file))) {
            // Fields are split on runs of whitespace, so a label or path cannot contain spaces. A
            // blank line gives a single empty field, which the default case passes over.
            String[] item = line.trim().split("\\s+");
            switch (item[0]) {
                case "app":
                    UsageSeed.installApp(item[1], uid++, item[2], new File(item[3]).getAbsolutePath(), item[4]);
                    break;
                case "file":
                    // "data/cache/x.db" lands at cache/x.db under the app's data folder, with the
                    // five characters of "data/" dropped. Any other path lands under shared
                    // storage.
                    File to = item[1].startsWith("data/") ? new File(app.getDataDir(), item[1].substring(5))
                            : new File(Environment.getExternalStorageDirectory(), item[1]);
                    // Missing parent folders are created. REPLACE_EXISTING overwrites a file
                    // already there from an earlier line or an earlier run.
                    to.getParentFile().mkdirs();
                    Files.copy(Paths.get(item[2]), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    break;
                case "pref":
                    SharedPreferences.Editor editor = app.getSharedPreferences(item[1], 0).edit();
                    // A value such as -3 or 42 is stored as an int, while 4.2 or yes is stored as
                    // a string. A digit string beyond the int range throws NumberFormatException.
                    if (item[3].matches("-?\\d+")) editor.putInt(item[2], Integer.parseInt(item[3]));
                    else editor.putString(item[2], item[3]);
                    // commit() writes synchronously, so each pref is stored before the entry is
                    // delivered.
                    editor.commit();
                    break;
                case "usage":
                    usages.add(new UsageHost.Usage(item[1], Long.parseLong(item[2]), Long.parseLong(item[3]), Double.parseDouble(item[4])));
                    break;
                default:
                    // Any other non-empty first field stops the run and reports the offending
                    // line.
                    if (!item[0].isEmpty()) throw new IllegalArgumentException("host: unknown item " + line);
            }
        }
        return usages;
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest dialog, if it is still showing, is drawn and read instead of the activity's
        // own window.
        if (dialog != null && dialog.isShowing()) root = dialog.getWindow().getDecorView(); // the dialog it opened
        show(root);
    }

    private static void show(View root) throws Exception {
        // Only a view that was never laid out has zero width. At a density of 2.625 it is measured
        // at exactly 787 x 525 px, because the cast drops the half pixel of 787.5.
        if (root.getWidth() == 0) { // a widget's view, laid out as its home screen does: 300 x 200 dp
            float dp = root.getResources().getDisplayMetrics().density;
            root.measure(View.MeasureSpec.makeMeasureSpec((int) (300 * dp), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int) (200 * dp), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        for (String text : texts(root, new ArrayList<>())) System.out.println("text: " + text);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Every call overwrites the same target/start.png, relative to the working directory. The
        // quality of 100 does not matter for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window: target/start.png");
    }

    /** Binds, as Android does, each service the app declares to the intents of its filters. */
    private static void bindServices(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        // A null services array is treated as empty, so an app without services binds nothing.
        for (ServiceInfo service : info.services == null ? new ServiceInfo[0] : info.services) {
            ComponentName component = new ComponentName(app, service.name);
            // Each action of each filter gets its own new service instance. Its onBind result is
            // handed to any bindService call made with an equal intent.
            for (IntentFilter filter : Shadows.shadowOf(app.getPackageManager()).getIntentFiltersForService(component)) {
                for (int i = 0; i < filter.countActions(); i++) {
                    Intent intent = new Intent(filter.getAction(i)).setPackage(app.getPackageName());
                    Service instance = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class), intent).create().get();
                    Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, instance.onBind(intent));
                }
            }
        }
    }

    /** The texts of the visible views in [view], in layout order; tests read screens through it too. */
    public static List<String> texts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so texts under a GONE or
        // INVISIBLE parent never appear.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are left out, so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.webkit.WebView) {
            // A web view adds the last URL it was asked to load, not the text of its page.
            out.add("web page " + Shadows.shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first: a group's children follow in child order, all added to the
            // one list passed in, which is also the list returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
