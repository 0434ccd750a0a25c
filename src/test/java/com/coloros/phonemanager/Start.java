package com.coloros.phonemanager;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: boots the app under Robolectric from its manifest and delivers the entry named by
 * -Dentry, as Android would. Entries: "activity:ACTION_OR_CLASS", "broadcast:ACTION",
 * "service:CLASS"; none prints the components the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {com.oplus.phonemanager.appmanager.ShadowNetworkStatsManager.class,
        com.oplus.phonemanager.appmanager.ShadowNetworkStats.class}, qualifiers = "w411dp-h1600dp")
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("booted " + app.getClass().getName());
        String entry = System.getProperty("entry", "");
        String kind = entry.contains(":") ? entry.substring(0, entry.indexOf(':')) : "";
        String name = entry.substring(entry.indexOf(':') + 1);
        // The app-usage screen reads the host's usage statistics: seed a few apps' use.
        if (name.equals("oplus.intent.action.APP_MANAGER_ACTIVITY")) com.oplus.phonemanager.appmanager.UsageHost.seed();
        if (kind.equals("activity")) {
            Intent intent = name.contains(".") && !name.contains(".intent.") && !name.contains(".action.")
                    ? new Intent().setClassName(app, name) : new Intent(name).setPackage(app.getPackageName());
            ComponentName component = intent.resolveActivity(app.getPackageManager());
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent.setComponent(component)).setup().get();
            ShadowLooper.idleMainLooper();
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                ShadowLooper.idleMainLooper(); // work the screen started on background threads
            }
            View root = activity.getWindow().getDecorView();
            for (String text : texts(root, new ArrayList<>())) System.out.println("text: " + text);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("window: target/start.png");
        } else if (kind.equals("broadcast")) {
            app.sendBroadcast(new Intent(name).setPackage(app.getPackageName()));
            ShadowLooper.idleMainLooper();
            System.out.println("delivered " + name);
        } else if (kind.equals("service")) {
            Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
            Robolectric.buildService(type).create().startCommand(0, 1);
            ShadowLooper.idleMainLooper();
            System.out.println("started " + name);
        } else {
            int flags = PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                    | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS;
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), flags);
            for (ComponentInfo[] group : new ComponentInfo[][] {info.activities, info.receivers, info.services, info.providers}) {
                if (group != null) for (ComponentInfo c : group) System.out.println("declares " + c.name);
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
