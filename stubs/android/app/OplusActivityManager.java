/*
 * Stand-in for the vendor framework's activity manager (not served): only the top-app query the app
 * calls. The apps on top are those whose process runs in the foreground, as Android's own activity
 * manager reports them.
 */
package android.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.oplus.app.OplusAppInfo;

import java.util.ArrayList;
import java.util.List;

public class OplusActivityManager {

    public List<OplusAppInfo> getAllTopAppInfos() throws RemoteException {
        Context context = ActivityThread.currentApplication();
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        List<OplusAppInfo> infos = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                continue;
            }
            for (String packageName : process.pkgList) {
                OplusAppInfo info = new OplusAppInfo();
                try {
                    info.appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                infos.add(info);
            }
        }
        return infos;
    }
}
