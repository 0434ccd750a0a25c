// Stand-in for the TMS clean SDK (tmsdk), which is not served: the clean manager, whose disk scan walks the shared storage.
package tmsdk.fg.module.cleanV2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * A disk scan runs on a thread of its own: app caches and the folders of uninstalled apps under
 * Android/, then APKs and temporary and log files in the user folders.
 */
public class CleanManager {
    public static final int UPDATE_SUCCESS = 0;
    private static final String[] APP_FOLDERS = {"data", "obb", "media"};
    private final Context mContext;
    private volatile boolean mCancelled;

    public CleanManager(Context context) {
        mContext = context;
    }

    /** The whitelist argument is not used here. */
    public boolean scanDisk(IScanTaskCallBack callback, List<String> whitelist) {
        mCancelled = false;
        new Thread(() -> {
            RubbishHolder holder = new RubbishHolder();
            callback.onScanStarted();
            File root = Environment.getExternalStorageDirectory();
            TreeSet<String> packages = new TreeSet<>();
            for (String folder : APP_FOLDERS) {
                File[] dirs = new File(root, "Android/" + folder).listFiles(File::isDirectory);
                for (File dir : dirs == null ? new File[0] : dirs) {
                    packages.add(dir.getName());
                }
            }
            for (String pkg : packages) {
                if (mCancelled) {
                    break;
                }
                if (isInstalled(pkg)) {
                    File cache = new File(root, "Android/data/" + pkg + "/cache");
                    found(callback, holder, RubbishEntity.TYPE_APP_CACHE, list(cache), pkg, "cache");
                } else {
                    List<String> keys = new ArrayList<>();
                    for (String folder : APP_FOLDERS) {
                        File dir = new File(root, "Android/" + folder + "/" + pkg);
                        if (dir.isDirectory()) {
                            keys.add(dir.getAbsolutePath());
                        }
                    }
                    found(callback, holder, RubbishEntity.TYPE_RESIDUE, keys, pkg, "residue");
                }
            }
            walk(callback, holder, root, root);
            if (mCancelled) {
                callback.onScanCanceled(holder);
            } else {
                callback.onScanFinished(holder);
            }
        }, "TMS_scanDisk").start();
        return true;
    }

    private void walk(IScanTaskCallBack callback, RubbishHolder holder, File root, File dir) {
        File[] children = dir.listFiles();
        if (children == null || mCancelled) {
            return;
        }
        callback.onDirectoryChange(dir.getAbsolutePath(), children.length);
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                if (!(dir.equals(root) && name.equals("android"))) {
                    walk(callback, holder, root, child);
                }
            } else if (name.endsWith(".apk")) {
                found(callback, holder, RubbishEntity.TYPE_APK, list(child), null, child.getName());
            } else if (name.endsWith(".tmp") || name.endsWith(".temp") || name.endsWith(".log")) {
                found(callback, holder, RubbishEntity.TYPE_SYSTEM_CACHE, list(child), null, child.getName());
            }
        }
    }

    private void found(IScanTaskCallBack callback, RubbishHolder holder, int type, List<String> keys,
            String pkg, String description) {
        if (keys.isEmpty()) {
            return;
        }
        long size = 0;
        for (String key : keys) {
            size += size(new File(key));
        }
        RubbishEntity entity = new RubbishEntity(type, keys, size, description, pkg, label(pkg), true,
                description);
        holder.add(entity);
        callback.onRubbishFound(entity);
    }

    private static List<String> list(File file) {
        return file.exists() ? Collections.singletonList(file.getAbsolutePath()) : Collections.emptyList();
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private boolean isInstalled(String pkg) {
        try {
            mContext.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private String label(String pkg) {
        if (pkg == null) {
            return null;
        }
        try {
            PackageManager pm = mContext.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            return pkg;
        }
    }

    public boolean cancelScan(int taskId) {
        mCancelled = true;
        return true;
    }

    public void onDestroy() {
        mCancelled = true;
    }

    /** The rules are the stand-in's own code, so an update finds them current and succeeds. */
    public void updateRule(IUpdateCallBack callback, long timeout) {
        callback.updateEnd(UPDATE_SUCCESS);
    }
}
