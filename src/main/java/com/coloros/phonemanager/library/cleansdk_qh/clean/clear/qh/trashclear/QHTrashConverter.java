/*
 * Translates trash scan results from the cleandroid SDK into the app's TrashInfo and
 * TrashClearCategory types. convertTrashInfo copies the scalar fields and maps the SDK type code
 * through getInfoType. It also copies type-specific extras from the SDK bundle into prefixed keys
 * in the app bundle. correctApkInfo can then overwrite the data type, selection and delete advice
 * using an APK classification code. convertTrashCategory copies the category totals and flags.
 */
package com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.trashclear;

import android.text.TextUtils;

import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.common.log.LogSanitizer;
import com.coloros.phonemanager.safesdk.aidl.TrashClearCategory;
import com.coloros.phonemanager.safesdk.aidl.TrashInfo;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;

import java.util.ArrayList;

/**
 * QHTrashConverter
 */
public class QHTrashConverter {
    private static final String TAG = "QHTrashConverter";

    /**
     * get info type for convert qh type to our type
     * @param type qh info type
     * @return info type
     */
    public static int getInfoType(int type) {
        // Several SDK codes can share one result, for example 32, 37, 38 and 321 all give 4, and
        // 322 gives 32. Every known code maps to one of the single-bit values 2, 4, 8, 16, 32 or
        // 64, and an unknown code is logged and returns 0.
        int infoType = 0;
        switch (type) {
            case 32:
            case 37:
            case 38:
            case 321:
                infoType = 4;
                break;
            case 33:
                infoType = 2;
                break;
            case 34:
                infoType = 16;
                break;
            case 36:
                infoType = 64;
                break;
            case 322:
                infoType = 32;
                break;
            case 323:
                infoType = 8;
                break;
            default:
                AppLogger.warn(TAG, "getInfoType() it is not recognized info type: " + type);
                break;
        }
        return infoType;
    }

    public static void correctApkInfo(TrashInfo trashInfo, int qhApkType) {
        // trashInfo must not be null, because its mPaths is read for the log before any field is
        // changed.
        AppLogger.error(TAG, "correctApkInfo() info: " + LogSanitizer.sanitize(trashInfo.mPaths)
                + ",qhApkType = "+qhApkType);
        // Code 6 is the only case that clears both selection and delete advice; codes 0, 1, 2, 3,
        // 4, 5, 7 and 8 set both to true. Unknown codes leave all three fields unchanged.
        switch (qhApkType) {
            case 0:
            case 1:
            case 3:
            case 8:
                trashInfo.mDataType = 0;
                trashInfo.mSelected = true;
                trashInfo.mAdviceDelete = true;
                break;
            case 2:
                trashInfo.mDataType = 3;
                trashInfo.mSelected = true;
                trashInfo.mAdviceDelete = true;
                break;
            case 4:
            case 7:
                trashInfo.mDataType = 1;
                trashInfo.mSelected = true;
                trashInfo.mAdviceDelete = true;
                break;
            case 5:
                trashInfo.mDataType = 2;
                trashInfo.mSelected = true;
                trashInfo.mAdviceDelete = true;
                break;
            case 6:
                trashInfo.mDataType = 4;
                trashInfo.mSelected = false;
                trashInfo.mAdviceDelete = false;
                break;
            default:
                AppLogger.warn(TAG, "getInfoType() it is not recognized info type: " + qhApkType);
                break;
        }
    }

    /**
     * Convert TrashInfo from QH sdk to ours.
     * @param info trash info
     * @return non-null trash info
     */
    public static TrashInfo convertTrashInfo(com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo info) {
        TrashInfo trashInfo = new TrashInfo();
        trashInfo.mFromSDK = 4;

        trashInfo.mDesc = info.desc;
        trashInfo.mPath = info.path;
        // The single SDK path also goes into mPaths, so mPaths holds one entry unless the bundle
        // supplies a multi-path list.
        trashInfo.mPaths.add(info.path);
        trashInfo.mSize = info.size;
        trashInfo.mCount = 1L;
        // Items on the white list are never preselected, even when the SDK marks them as selected.
        trashInfo.mSelected = info.isSelected && !info.isInWhiteList;
        trashInfo.mInWhiteList = info.isInWhiteList;
        trashInfo.mType = getInfoType(info.type);
        trashInfo.mDataType = info.dataType;
        // Only clearType 2 counts as advice to delete; every other value gives false.
        trashInfo.mAdviceDelete = (info.clearType == 2);
        trashInfo.mDeleteAdviceStr = info.clearAdvice;
        trashInfo.mPackageName = info.packageName;

        if (null != info.bundle) {
            ArrayList<String> pathList = info.bundle
                    .getStringArrayList("multiPathList");
            // A non-empty multi-path list replaces both fields. For example, the list [a, b] gives
            // mPath a and mPaths [a, b].
            if (pathList != null && !pathList.isEmpty()) {
                // The path should be the first element
                trashInfo.mPath = pathList.get(0);
                trashInfo.mPaths.clear();
                trashInfo.mPaths.addAll(pathList);
            }

            int type = info.type;
            // The extras are chosen by the raw SDK type, not the mapped type, so 321 maps to 4 but
            // copies no dbType.
            switch (type) {
                case 32:
                case 37:
                case 38:
                    // Bundle.getInt returns 0 when the key is absent, so a missing dbType is
                    // stored as 0.
                    trashInfo.mBundle.putInt("TrashInfo_dbType",
                            info.bundle.getInt("dbType"));
                    break;
                case 33: {
                    trashInfo.mBundle.putInt("TrashInfo_dbType",
                            info.bundle.getInt("dbType"));
                    ArrayList<String> stringArrayList = info.bundle
                            .getStringArrayList("unintalledIgnoreDirList");
                    if (null != stringArrayList) {
                        trashInfo.mBundle.putStringArrayList("TrashInfo_ignore_paths",
                                stringArrayList);
                    }
                    break;
                }
                case 34: {
                    String apkVersionName = info.bundle
                            .getString("apkVersionName");
                    // The version is stored only when it is non-empty, while the icon ID is always
                    // copied and defaults to 0.
                    if (!TextUtils.isEmpty(apkVersionName)) {
                        trashInfo.mBundle.putString("TrashInfo_apk_version",
                                apkVersionName);
                    }
                    trashInfo.mBundle
                            .putInt("TrashInfo_apk_icon",
                                    info.bundle.getInt("apkIconID"));
                    break;
                }
                default:
                    break;
            }
            // The clone flag is copied for every type whenever a bundle exists, and it is false
            // when the key is absent.
            trashInfo.mBundle.putBoolean("TrashInfo_isAppClone",
                    info.bundle.getBoolean("isAppClone"));
        } else {
            AppLogger.debug(TAG, "bundle null");
        }

        return trashInfo;
    }

    /**
     * Convert TrashCategory from QH sdk to ours.
     * @param category trash category
     * @return trash clear category, or null if category is null
     */
    public static TrashClearCategory convertTrashCategory(TrashCategory category) {
        // A null category gives null instead of an empty object, so callers must check the result.
        if (category == null) {
            return null;
        }
        TrashClearCategory trashCategory = new TrashClearCategory();
        trashCategory.mDesc = category.desc;
        trashCategory.mType = category.type;
        trashCategory.mCount = category.count;
        trashCategory.mSize = category.size;
        trashCategory.mSelectedCount = category.selectedCount;
        trashCategory.mSelectedSize = category.selectedSize;
        trashCategory.mSelectedAll = category.isSelectedAll;
        trashCategory.mMediaFile = category.isClearMediaFile;
        return trashCategory;
    }

}
