/*
 * Builds a TrashInfo from one tmsdk RubbishEntity, marks it as coming from SDK source 2, and
 * translates the rubbish type into a TrashInfo type.
 */
package com.coloros.phonemanager.library.cleansdk_tms;

import com.coloros.phonemanager.safesdk.aidl.TrashInfo;

import tmsdk.fg.module.cleanV2.RubbishEntity;

public class TMTrashConverter {
    private static final String TAG = "TMTrashConverter";

    /**
     * The entity is dereferenced without a null check, so it must not be null.
     */
    public static TrashInfo convertTrashInfo(RubbishEntity entity) {
        TrashInfo info = new TrashInfo();
        info.mFromSDK = 2;
        info.mSize = entity.getSize();
        info.mAdviceDelete = entity.isSuggest();
        info.mDeleteAdviceStr = entity.getDescription();
        info.mPackageName = entity.getPackageName();
        info.mAppName = entity.getAppName();
        info.mPaths.addAll(entity.getRubbishKey());
        // The first rubbish key becomes the primary path: with keys [a, b], mPath is a, and with
        // no keys mPath keeps its default.
        if (!info.mPaths.isEmpty()) {
            info.mPath = info.mPaths.get(0);
        }
        info.mSelected = entity.isSuggest();
        // Map the TMS rubbish type onto the TrashInfo type
        switch (entity.getRubbishType()) {
            case 0:
                info.mDesc = entity.getDescription();
                info.mType = 4;
                break;
            case 1:
                info.mDesc = entity.getDescription();
                info.mType = 64;
                break;
            // Type 2 takes the app name as its description; types other than 0, 1, 2 and 4 leave
            // mDesc and mType unset.
            case 2:
                info.mDesc = entity.getAppName();
                info.mType = 16;
                break;
            case 4:
                info.mDesc = entity.getDescription();
                info.mType = 2;
                break;
        }
        return info;
    }
}
