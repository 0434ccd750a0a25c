// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: its storage walk, which finds the trash of each category on the shared storage.
package com.qihoo.cleandroid.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class TrashFinder {
    public static final int CATE_APP_CACHE = 32;
    public static final int CATE_UNINSTALLED = 33;
    public static final int CATE_APK = 34;
    public static final int CATE_SYSTEM = 36;
    public static final int CATE_EMPTY_FOLDER = 323;
    /** APK kinds in TrashInfo.dataType. */
    public static final int APK_NOT_INSTALLED = 0;
    public static final int APK_INSTALLED = 4;
    public static final int APK_BROKEN = 5;
    private static final int CLEAR_ADVISED = 2;
    private static final String[] APP_FOLDERS = {"data", "obb", "media"};
    static final Set<String> WHITELIST = Collections.synchronizedSet(new HashSet<>());

    private TrashFinder() {
    }

    public static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** Finds the trash of one category. */
    public static List<TrashInfo> find(Context context, int category) {
        List<TrashInfo> result = new ArrayList<>();
        switch (category) {
            case CATE_APP_CACHE:
                for (String pkg : appFolders("data")) {
                    if (isInstalled(context, pkg)) {
                        result.addAll(appCache(context, pkg));
                    }
                }
                break;
            case CATE_UNINSTALLED:
                List<String> gone = new ArrayList<>();
                for (String folder : APP_FOLDERS) {
                    for (String pkg : appFolders(folder)) {
                        if (!gone.contains(pkg) && !isInstalled(context, pkg)) {
                            gone.add(pkg);
                        }
                    }
                }
                result.addAll(leftovers(gone));
                break;
            case CATE_APK:
            case CATE_SYSTEM:
            case CATE_EMPTY_FOLDER:
                walkUserFolders(context, root(), category, result);
                break;
            default:
                break;
        }
        return result;
    }

    /** The cache folder of an installed app, when it holds anything. */
    public static List<TrashInfo> appCache(Context context, String pkg) {
        List<TrashInfo> result = new ArrayList<>();
        File cache = new File(root(), "Android/data/" + pkg + "/cache");
        long size = size(cache);
        if (size > 0) {
            TrashInfo info = item(cache, size, CATE_APP_CACHE, label(context, pkg));
            info.packageName = pkg;
            info.bundle.putInt("dbType", 0);
            result.add(info);
        }
        return result;
    }

    /** The folders left on the storage by the given packages, one item per package. */
    public static List<TrashInfo> leftovers(List<String> packages) {
        List<TrashInfo> result = new ArrayList<>();
        for (String pkg : packages) {
            ArrayList<String> paths = new ArrayList<>();
            long size = 0;
            for (String folder : APP_FOLDERS) {
                File dir = new File(root(), "Android/" + folder + "/" + pkg);
                if (dir.isDirectory()) {
                    paths.add(dir.getAbsolutePath());
                    size += size(dir);
                }
            }
            if (!paths.isEmpty()) {
                TrashInfo info = item(new File(paths.get(0)), size, CATE_UNINSTALLED, pkg);
                info.packageName = pkg;
                info.bundle.putStringArrayList("multiPathList", paths);
                info.bundle.putInt("dbType", 0);
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Walks the user folders (all but Android/), collecting APKs, temporary and log files, or the
     * topmost empty folders. Returns whether the folder holds no file at any depth.
     */
    private static boolean walkUserFolders(Context context, File dir, int category, List<TrashInfo> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return true;
        }
        boolean empty = true;
        List<File> emptyDirs = new ArrayList<>();
        for (File child : children) {
            if (child.isDirectory()) {
                if (dir.equals(root()) && child.getName().equals("Android")) {
                    empty = false;
                } else if (walkUserFolders(context, child, category, out)) {
                    emptyDirs.add(child);
                } else {
                    empty = false;
                }
                continue;
            }
            empty = false;
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (category == CATE_APK && name.endsWith(".apk")) {
                out.add(apk(context, child));
            } else if (category == CATE_SYSTEM && (name.endsWith(".tmp") || name.endsWith(".temp")
                    || name.endsWith(".log"))) {
                out.add(item(child, child.length(), CATE_SYSTEM, child.getName()));
            }
        }
        if (category == CATE_EMPTY_FOLDER && !empty) {
            for (File emptyDir : emptyDirs) {
                out.add(item(emptyDir, 0, CATE_EMPTY_FOLDER, emptyDir.getName()));
            }
        }
        return empty;
    }

    private static TrashInfo apk(Context context, File file) {
        TrashInfo info = item(file, file.length(), CATE_APK, file.getName());
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
        if (archive == null) {
            info.dataType = APK_BROKEN;
        } else {
            info.packageName = archive.packageName;
            info.bundle.putString("apkVersionName", archive.versionName);
            info.dataType = isInstalled(context, archive.packageName) ? APK_INSTALLED : APK_NOT_INSTALLED;
        }
        return info;
    }

    private static TrashInfo item(File file, long size, int type, String desc) {
        TrashInfo info = new TrashInfo();
        info.path = file.getAbsolutePath();
        info.size = size;
        info.type = type;
        info.desc = desc;
        info.clearType = CLEAR_ADVISED;
        info.isInWhiteList = WHITELIST.contains(info.path);
        info.isSelected = true;
        info.bundle = new Bundle();
        return info;
    }

    /** Package names that have a folder under Android/&lt;folder&gt;. */
    public static List<String> appFolders(String folder) {
        List<String> names = new ArrayList<>();
        File[] dirs = new File(root(), "Android/" + folder).listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                names.add(dir.getName());
            }
        }
        Collections.sort(names);
        return names;
    }

    public static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String label(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            return pkg;
        }
    }

    /** All regular files under the folder (or the file itself). */
    public static List<File> files(File dir) {
        List<File> result = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children == null) {
            if (dir.isFile()) {
                result.add(dir);
            }
            return result;
        }
        for (File child : children) {
            result.addAll(files(child));
        }
        return result;
    }

    public static long size(File dir) {
        long size = 0;
        for (File file : files(dir)) {
            size += file.length();
        }
        return size;
    }
}
