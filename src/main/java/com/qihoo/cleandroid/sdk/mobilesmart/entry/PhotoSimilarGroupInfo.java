/*
 * One group of similar photos, holding the query data that identifies it, a copy-on-write list of
 * items and a per-group selection summary. addNewScannedItems appends items and then recomputes
 * selectedCount and isSelectAll from each item's isSelected flag. Readers fetch items by position,
 * count them, or ask whether any item is selected.
 */
package com.qihoo.cleandroid.sdk.mobilesmart.entry;

import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhotoSimilarGroupInfo {
    public int idQuery;
    public String pathQuery;
    public int idGroup;
    public IPhotoSimilar.EnumPhotoSimilarType similarType;
    public long time;
    public int selectedCount = 0;
    public Boolean isSelectAll = false;
    public int bestId;
    public CopyOnWriteArrayList<PhotoSimilarItemInfo> mItemList = new CopyOnWriteArrayList<PhotoSimilarItemInfo>();
    public long totalSize;


    /**
     * The version argument is stored as time, and the group starts with nothing marked as all
     * selected.
     */
    public PhotoSimilarGroupInfo(int idQuery, String pathQuery, int idGroup, IPhotoSimilar.EnumPhotoSimilarType similarType, long version, int bestId, long totalSize) {
        isSelectAll = false;
        this.idQuery = idQuery;
        this.pathQuery = pathQuery;
        this.idGroup = idGroup;
        this.similarType = similarType;
        time = version;
        isSelectAll = false;
        this.bestId = bestId;
        this.totalSize = totalSize;
    }

    public PhotoSimilarGroupInfo(int idQuery, String pathQuery, int idGroup, IPhotoSimilar.EnumPhotoSimilarType similarType, long version, int bestId, boolean isSelectAll, long totalSize) {
        this(idQuery, pathQuery, idGroup, similarType, version, bestId, totalSize);
        // Overrides the false value set by the delegated constructor.
        this.isSelectAll = isSelectAll;
    }


    public void addNewScannedItems(List<PhotoSimilarItemInfo> itemList) {
        // A null or empty list leaves the items and the selection summary unchanged.
        if (itemList != null && itemList.size() > 0) {
            mItemList.addAll(itemList);
            updateSelectState();
        }
    }

    /**
     * Recomputed from scratch over all items. For example, items selected true, false, true give
     * selectedCount 2 and isSelectAll false. It only runs after a non-empty add, so the list is
     * never empty here.
     */
    private void updateSelectState() {
        boolean isSelectAll = true;
        int selectedCount = 0;
        for (PhotoSimilarItemInfo photoSimilarItemInfo : mItemList) {
            if (photoSimilarItemInfo.isSelected) {
                selectedCount++;
            } else {
                isSelectAll = false;
            }
        }
        this.isSelectAll = isSelectAll;
        this.selectedCount = selectedCount;
    }

    /**
     * Stops at the first selected item and skips null entries.
     */
    public boolean hasSelectItem() {
        for (PhotoSimilarItemInfo item : mItemList) {
            if (item != null && item.isSelected) {
                return true;
            }
        }
        return false;
    }

    public int getCount() {
        return mItemList.size();
    }

    /**
     * A position at or past the size returns null; a negative position makes get throw, which is
     * caught, so it also returns null.
     */
    public PhotoSimilarItemInfo getItemInfo(int position) {
        try {
            if (position < mItemList.size())
                return mItemList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "PhotoSimilarGroupInfo{" +
                "idQuery=" + idQuery +
                ", pathQuery='" + pathQuery + '\'' +
                ", idGroup=" + idGroup +
                ", similarType=" + similarType +
                ", time=" + time +
                ", selectedCount=" + selectedCount +
                ", isSelectAll=" + isSelectAll +
                ", bestId=" + bestId +
                ", mItemList=" + mItemList +
                ", totalSize=" + totalSize +
                '}';
    }
}
