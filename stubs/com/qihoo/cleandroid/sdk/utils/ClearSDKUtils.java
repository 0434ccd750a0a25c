// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: the factory of its scanners, each working on the shared storage.
package com.qihoo.cleandroid.sdk.utils;

import android.content.Context;
import android.os.Bundle;

import com.qihoo.cleandroid.sdk.i.IUpdate;
import com.qihoo.cleandroid.sdk.i.aiclear.AiClearCategory;
import com.qihoo.cleandroid.sdk.i.aiclear.AiClearInfo;
import com.qihoo.cleandroid.sdk.i.aiclear.IAiClear;
import com.qihoo.cleandroid.sdk.i.appclear.IClearApp;
import com.qihoo.cleandroid.sdk.i.professionalclear.IProfessionalClear;
import com.qihoo.cleandroid.sdk.i.professionalclear.ProfessionalApk;
import com.qihoo.cleandroid.sdk.i.professionalclear.ProfessionalCategory;
import com.qihoo.cleandroid.sdk.i.professionalclear.ProfessionalInfo;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClearSDKUtils {
    private static final long LARGE_FILE_SIZE = 50L * 1024 * 1024;

    private ClearSDKUtils() {
    }

    public static IAiClear getAiClearImpl(Context context) {
        return new AiClear();
    }

    public static IClearApp getClearAppImpl(Context context) {
        return new ClearApp(context.getApplicationContext());
    }

    public static IProfessionalClear getProfessionalClearImpl(Context context) {
        return new ProfessionalClear(context.getApplicationContext());
    }

    public static IUpdate getUpdateImpl(Context context) {
        return new Update();
    }

    public static IWhitelist getWhitelistImpl(Context context) {
        return new Whitelist();
    }

    /** Files of the requested categories on the whole storage; only large files are known. */
    private static final class AiClear implements IAiClear {
        private volatile boolean mCancelled;

        @Override
        public List<AiClearCategory> scan(int[] categoryTypes) {
            mCancelled = false;
            List<AiClearCategory> result = new ArrayList<>();
            for (int type : categoryTypes) {
                AiClearCategory category = new AiClearCategory();
                category.categoryID = type;
                if (type == CATEGORY_LARGE_FILE) {
                    for (File file : TrashFinder.files(TrashFinder.root())) {
                        if (mCancelled) {
                            break;
                        }
                        if (file.length() >= LARGE_FILE_SIZE) {
                            AiClearInfo info = new AiClearInfo();
                            info.path = file.getAbsolutePath();
                            info.size = file.length();
                            info.time = file.lastModified();
                            info.categoryID = type;
                            info.isInSandbox = file.getAbsolutePath().contains("/Android/data/");
                            category.aiClearInfoList.add(info);
                        }
                    }
                }
                category.count = category.aiClearInfoList.size();
                result.add(category);
            }
            return result;
        }

        @Override
        public void cancelScan() {
            mCancelled = true;
        }

        @Override
        public void destroy() {
            mCancelled = true;
        }
    }

    private static final class ClearApp implements IClearApp {
        private final Context mContext;

        ClearApp(Context context) {
            mContext = context;
        }

        @Override
        public List<TrashInfo> scanAppTrash(String packageName, Bundle options) {
            return TrashFinder.appCache(mContext, packageName);
        }

        @Override
        public List<TrashInfo> scanUninstalledAppTrash(List<String> packageList) {
            List<String> gone = new ArrayList<>();
            for (String pkg : packageList) {
                if (!TrashFinder.isInstalled(mContext, pkg)) {
                    gone.add(pkg);
                }
            }
            return TrashFinder.leftovers(gone);
        }
    }

    /** Installed apps with a data folder; each app's cache, files and media as categories. */
    private static final class ProfessionalClear implements IProfessionalClear {
        private static final String[][] CATEGORIES = {
                {"data", "cache"}, {"data", "files"}, {"media", ""}};
        private final Context mContext;
        private volatile boolean mCancelled;

        ProfessionalClear(Context context) {
            mContext = context;
        }

        @Override
        public List<ProfessionalApk> getAppList() {
            List<ProfessionalApk> apps = new ArrayList<>();
            for (String pkg : TrashFinder.appFolders("data")) {
                if (TrashFinder.isInstalled(mContext, pkg)) {
                    ProfessionalApk apk = new ProfessionalApk();
                    apk.packageName = pkg;
                    apps.add(apk);
                }
            }
            return apps;
        }

        @Override
        public List<ProfessionalCategory> scanApp(ProfessionalApk apk) {
            mCancelled = false;
            List<ProfessionalCategory> result = new ArrayList<>();
            for (int id = 0; id < CATEGORIES.length && !mCancelled; id++) {
                File dir = new File(TrashFinder.root(),
                        "Android/" + CATEGORIES[id][0] + "/" + apk.packageName + "/" + CATEGORIES[id][1]);
                ProfessionalCategory category = new ProfessionalCategory();
                category.categoryID = id + 1;
                category.desc = CATEGORIES[id][1].isEmpty() ? CATEGORIES[id][0] : CATEGORIES[id][1];
                category.path = dir.getAbsolutePath();
                // Only the cache is advised for deletion.
                category.isSelected = id == 0;
                category.clearType = id == 0 ? 2 : 1;
                for (File file : TrashFinder.files(dir)) {
                    ProfessionalInfo info = new ProfessionalInfo();
                    info.path = file.getAbsolutePath();
                    info.size = file.length();
                    info.time = file.lastModified();
                    info.isSelected = category.isSelected;
                    category.professionalInfoList.add(info);
                }
                result.add(category);
            }
            return result;
        }

        @Override
        public void cancelScan() {
            mCancelled = true;
        }

        @Override
        public void destroy() {
            mCancelled = true;
        }
    }

    /** The rules are the stand-in's own code, so an update finds them current and reports 0. */
    private static final class Update implements IUpdate {
        static final int UPDATE_DONE = 0;
        private boolean mAutoUpdate;
        private long mInterval;
        private boolean mOnlyWifi;

        @Override
        public int doUpdate() {
            return UPDATE_DONE;
        }

        @Override
        public void stopUpdate() {
        }

        @Override
        public void setAutoUpdate(boolean autoUpdate) {
            mAutoUpdate = autoUpdate;
        }

        @Override
        public void setAutoUpdateInterval(long interval) {
            mInterval = interval;
        }

        @Override
        public void setUpdateOnlyByWifi(boolean onlyWifi) {
            mOnlyWifi = onlyWifi;
        }
    }

    private static final class Whitelist implements IWhitelist {
        @Override
        public void init(int type) {
        }

        @Override
        public boolean insert(WhitelistInfo info) {
            return info.value != null && TrashFinder.WHITELIST.add(info.value);
        }
    }
}
