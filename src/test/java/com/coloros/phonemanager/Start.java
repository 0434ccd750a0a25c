package com.coloros.phonemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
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
 * "service:CLASS" (-Dextra=NAME=INT adds an int extra, -Dwait=SECONDS waits for it to stop itself);
 * none prints the components the manifest declares. -Dhost=FILE seeds the host first (see host()).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {com.oplus.phonemanager.appmanager.ShadowNetworkStatsManager.class,
        com.oplus.phonemanager.appmanager.ShadowNetworkStats.class}, qualifiers = "w411dp-h1600dp")
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1); // past its setup
        // As Android does at the process start, the providers the manifest declares are created.
        PackageInfo declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (declared.providers != null) for (ProviderInfo p : declared.providers) {
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
        }
        System.out.println("booted " + app.getClass().getName());
        String entry = System.getProperty("entry", "");
        String kind = entry.contains(":") ? entry.substring(0, entry.indexOf(':')) : "";
        String name = entry.substring(entry.indexOf(':') + 1);
        // -Dhost=FILE: the user's apps, files, settings and usage, put into the host before the entry.
        List<UsageHost.Usage> usages = System.getProperty("host") == null ? new ArrayList<>() : host(app, System.getProperty("host"));
        // The app-usage screen reads the host's usage statistics: the user's, or a few apps' use.
        if (!usages.isEmpty()) UsageHost.seed(usages);
        else if (name.equals("oplus.intent.action.APP_MANAGER_ACTIVITY")) UsageHost.seed();
        // The background-scan virus dialog lists the infected apps a scan stored: store two.
        if (name.endsWith(".ExportVirusDialogActivity")) com.oplus.phonemanager.virusdetect.InfectedAppsHost.seed();
        if (kind.equals("activity")) {
            Intent intent = name.contains(".") && !name.contains(".intent.") && !name.contains(".action.")
                    ? new Intent().setClassName(app, name) : new Intent(name).setPackage(app.getPackageName());
            ComponentName component = intent.resolveActivity(app.getPackageManager());
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent.setComponent(component)).setup().get();
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                ShadowLooper.idleMainLooper(); // work the screen started on background threads
            }
            show(activity);
        } else if (kind.equals("broadcast") && name.contains(":")) {
            // Robolectric keeps only the actions of a manifest receiver's filter, so a broadcast with
            // data goes, as Android sends it, to a new instance of each receiver whose filter matches.
            Intent intent = new Intent(name.substring(0, name.indexOf(':')), Uri.parse(name.substring(name.indexOf(':') + 1)));
            for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(app, intent);
            }
            ShadowLooper.idleMainLooper();
            System.out.println("delivered " + name);
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                System.out.println("started " + started.getComponent().getClassName());
                bindServices(app);
                Activity activity = Robolectric.buildActivity(
                        Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                for (int i = 0; i < 80; i++) { // lets its work and its timers run: 8 s of the activity's clock
                    Thread.sleep(10);
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                show(activity);
            }
        } else if (kind.equals("broadcast")) {
            app.sendBroadcast(new Intent(name).setPackage(app.getPackageName()));
            ShadowLooper.idleMainLooper();
            System.out.println("delivered " + name);
        } else if (kind.equals("service")) {
            Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
            // As on Android, services it binds are created and bound for real.
            System.setProperty("robolectric.bindRealServices", "true");
            Intent intent = new Intent(app, type);
            String extra = System.getProperty("extra", "");
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), Integer.parseInt(extra.substring(extra.indexOf('=') + 1)));
            }
            Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            ShadowLooper.idleMainLooper();
            System.out.println("started " + name);
            // -Dwait=SECONDS keeps the main looper running until the service stops itself.
            for (int i = 0; i < 10 * Integer.getInteger("wait", 0) && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            if (shadowOf(service).isStoppedBySelf()) System.out.println("stopped itself " + name);
        } else {
            int flags = PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                    | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS;
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), flags);
            for (ComponentInfo[] group : new ComponentInfo[][] {info.activities, info.receivers, info.services, info.providers}) {
                if (group != null) for (ComponentInfo c : group) System.out.println("declares " + c.name);
            }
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
        int uid = 10100;
        for (String line : Files.readAllLines(Paths.get(file))) {
            String[] item = line.trim().split("\\s+");
            switch (item[0]) {
                case "app":
                    UsageSeed.installApp(item[1], uid++, item[2], new File(item[3]).getAbsolutePath(), item[4]);
                    break;
                case "file":
                    File to = item[1].startsWith("data/") ? new File(app.getDataDir(), item[1].substring(5))
                            : new File(Environment.getExternalStorageDirectory(), item[1]);
                    to.getParentFile().mkdirs();
                    Files.copy(Paths.get(item[2]), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    break;
                case "pref":
                    SharedPreferences.Editor editor = app.getSharedPreferences(item[1], 0).edit();
                    if (item[3].matches("-?\\d+")) editor.putInt(item[2], Integer.parseInt(item[3]));
                    else editor.putString(item[2], item[3]);
                    editor.commit();
                    break;
                case "usage":
                    usages.add(new UsageHost.Usage(item[1], Long.parseLong(item[2]), Long.parseLong(item[3]), Double.parseDouble(item[4])));
                    break;
                default:
                    if (!item[0].isEmpty()) throw new IllegalArgumentException("host: unknown item " + line);
            }
        }
        return usages;
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) root = dialog.getWindow().getDecorView(); // the dialog it opened
        for (String text : texts(root, new ArrayList<>())) System.out.println("text: " + text);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window: target/start.png");
    }

    /** Binds, as Android does, each service the app declares to the intents of its filters. */
    private static void bindServices(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo service : info.services == null ? new ServiceInfo[0] : info.services) {
            ComponentName component = new ComponentName(app, service.name);
            for (IntentFilter filter : Shadows.shadowOf(app.getPackageManager()).getIntentFiltersForService(component)) {
                for (int i = 0; i < filter.countActions(); i++) {
                    Intent intent = new Intent(filter.getAction(i)).setPackage(app.getPackageName());
                    Service instance = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class), intent).create().get();
                    Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, instance.onBind(intent));
                }
            }
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
