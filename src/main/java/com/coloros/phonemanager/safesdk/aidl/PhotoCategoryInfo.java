/*
 * Plain holder, not Parcelable, for one photo category whose total size is summed from the items
 * of its groups.
 */
package com.coloros.phonemanager.safesdk.aidl;

import java.util.ArrayList;
import java.util.List;

/**
 * One photo-clean category: its groups and the number of photos in them.
 */
public class PhotoCategoryInfo {
    public int mCount;
    public List<PhotoGroupInfo> mGroupList = new ArrayList<>();

    /**
     * Recomputed on each call from item sizes alone, ignoring mCount; an empty group list gives 0,
     * and items of 100 and 250 in two groups give 350.
     */
    public long getTotalSize() {
        long total = 0;
        for (PhotoGroupInfo group : mGroupList) {
            for (PhotoItemInfo item : group.mItemList) {
                total += item.mSize;
            }
        }
        return total;
    }
}
