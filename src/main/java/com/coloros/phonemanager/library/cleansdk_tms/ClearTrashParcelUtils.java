/*
 * Converts cleanup results from the tmsdk cleanV2 types into the SafeRubbishEntity and
 * SafeRubbishEntityHolder types of the safesdk aidl package. The holder conversion walks the
 * holder's installed, system and uninstalled maps plus its APK list. It turns every entry into a
 * SafeRubbishEntity through the single-entity conversion, so both methods share one field mapping.
 * Null input yields an empty object rather than null.
 */
package com.coloros.phonemanager.library.cleansdk_tms;

import com.coloros.phonemanager.safesdk.aidl.SafeRubbishEntity;
import com.coloros.phonemanager.safesdk.aidl.SafeRubbishEntityHolder;

import java.util.List;
import java.util.Map;

import tmsdk.fg.module.cleanV2.RubbishEntity;
import tmsdk.fg.module.cleanV2.RubbishHolder;

public class ClearTrashParcelUtils {
    private static final long LONG_NUM_11_BIT = 10000000000L;
    private static final long SECOND_IN_MS = 1000L;

    /**
     * A null entity returns a freshly constructed SafeRubbishEntity, so callers never receive null
     * from here; the boolean suggestion flag is flattened to an int, 1 for suggested and 0
     * otherwise.
     */
    public static SafeRubbishEntity rubbishEntity2SafeRubbishEntity(RubbishEntity entity) {
        SafeRubbishEntity safeEntity = new SafeRubbishEntity();

        if (entity == null) {
            return safeEntity;
        }
        safeEntity.mPackageName = entity.getPackageName();
        safeEntity.mAppName = entity.getAppName();
        safeEntity.mDescription = entity.getDescription();
        safeEntity.mSize = entity.getSize();
        safeEntity.isSuggest = entity.isSuggest() ? 1 : 0;
        safeEntity.mRubbishType = entity.getRubbishType();
        safeEntity.mRubbishKey = entity.getRubbishKey();
        return safeEntity;
    }

    public static SafeRubbishEntityHolder rubbishHolder2SafeRubbishHolder(RubbishHolder holder) {
        SafeRubbishEntityHolder safeRubbishEntityHolder = new SafeRubbishEntityHolder();

        if (holder == null) {
            return safeRubbishEntityHolder;
        }
        // Each map is copied only when non-null and non-empty, keeping its keys; a null value
        // inside a map becomes an empty SafeRubbishEntity rather than null.
        Map<String, RubbishEntity> mMap = holder.getmInstallRubbishes();
        if (mMap != null && mMap.size() > 0) {
            for (Map.Entry<String, RubbishEntity> entry : mMap.entrySet()) {
                safeRubbishEntityHolder.mInstallRubbishes.put(entry.getKey(),
                        rubbishEntity2SafeRubbishEntity(entry.getValue()));
            }
        }
        mMap = holder.getmSystemRubbishes();
        if (mMap != null && mMap.size() > 0) {
            for (Map.Entry<String, RubbishEntity> entry : mMap.entrySet()) {
                safeRubbishEntityHolder.mSystemRubbish.put(entry.getKey(),
                        rubbishEntity2SafeRubbishEntity(entry.getValue()));
            }
        }
        mMap = holder.getmUnInstallRubbishes();
        if (mMap != null && mMap.size() > 0) {
            for (Map.Entry<String, RubbishEntity> entry : mMap.entrySet()) {
                safeRubbishEntityHolder.mUnInstallRubbishes.put(entry.getKey(),
                        rubbishEntity2SafeRubbishEntity(entry.getValue()));
            }
        }
        // APK entries are appended in the list's iteration order, and null list entries likewise
        // become empty entities.
        List<RubbishEntity> mList = holder.getmApkRubbishes();
        if (mList != null && mList.size() > 0) {
            for (RubbishEntity entity : mList) {
                safeRubbishEntityHolder.mApkRubbishes.add(rubbishEntity2SafeRubbishEntity(entity));
            }
        }
        return safeRubbishEntityHolder;
    }
}
