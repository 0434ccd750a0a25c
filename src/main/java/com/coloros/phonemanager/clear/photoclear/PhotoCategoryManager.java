/*
 * Asks the photo SDK for its similar-photo interface and looks up one category by the numeric id
 * the caller passes. It then copies the SDK's category, groups and items into the app's aidl
 * classes. Only the category count, and each item's path and file size, are copied across. A new
 * copy is built on every call, so callers can change the result without touching the SDK's data.
 */
package com.coloros.phonemanager.clear.photoclear;

import com.coloros.phonemanager.common.BaseApplication;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.safesdk.aidl.PhotoCategoryInfo;
import com.coloros.phonemanager.safesdk.aidl.PhotoGroupInfo;
import com.coloros.phonemanager.safesdk.aidl.PhotoItemInfo;
import com.qihoo.cleandroid.sdk.MobileSmart;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;
import com.qihoo.cleandroid.sdk.mobilesmart.entry.PhotoSimilarCategory;
import com.qihoo.cleandroid.sdk.mobilesmart.entry.PhotoSimilarGroupInfo;
import com.qihoo.cleandroid.sdk.mobilesmart.entry.PhotoSimilarItemInfo;

/**
 * The photo-clean categories, keyed by the similar-photo type's flag
 * ({@link IPhotoSimilar.EnumPhotoSimilarType#getFlag()}), as the photo SDK's similar-photo
 * interface holds them. The SDK hands that interface out only past its licence check
 * ({@link MobileSmart#queryInterface}); when it refuses, no category is known.
 */
public class PhotoCategoryManager {
    private static final String TAG = "PhotoCategoryManager";
    private static final PhotoCategoryManager INSTANCE = new PhotoCategoryManager();

    public static PhotoCategoryManager getInstance() {
        return INSTANCE;
    }

    /** Null for a category the SDK does not give. */
    public PhotoCategoryInfo getCategoryInfo(int categoryId) {
        IPhotoSimilar similar;
        try {
            similar = (IPhotoSimilar) MobileSmart.getInstance(BaseApplication.getAppContext())
                    .queryInterface(IPhotoSimilar.class);
        } catch (SecurityException e) {
            AppLogger.w(TAG, "getCategoryInfo: the photo SDK refused: " + e.getMessage());
            return null;
        }
        // The int id is turned into the SDK's type enum before the lookup; a missing interface and
        // a type with no category both end in null.
        PhotoSimilarCategory category = similar == null ? null
                : similar.getCategory(IPhotoSimilar.EnumPhotoSimilarType.convertInt2Enum(categoryId));
        if (category == null) {
            return null;
        }
        PhotoCategoryInfo info = new PhotoCategoryInfo();
        // mCount takes the SDK's own count rather than a sum of the copied items.
        info.mCount = category.count;
        for (PhotoSimilarGroupInfo similarGroup : category.mGroupList) {
            PhotoGroupInfo group = new PhotoGroupInfo();
            for (PhotoSimilarItemInfo similarItem : similarGroup.mItemList) {
                PhotoItemInfo item = new PhotoItemInfo();
                // Groups keep the SDK's order, and items keep their order within each group.
                item.mImagePath = similarItem.path;
                item.mSize = similarItem.fileSize;
                group.mItemList.add(item);
            }
            info.mGroupList.add(group);
        }
        return info;
    }
}
