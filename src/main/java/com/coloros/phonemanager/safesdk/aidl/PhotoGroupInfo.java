/*
 * Plain holder, not Parcelable, whose item list starts empty and is summed by
 * PhotoCategoryInfo.getTotalSize.
 */
package com.coloros.phonemanager.safesdk.aidl;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a photo-clean category that are alike.
 */
public class PhotoGroupInfo {
    public List<PhotoItemInfo> mItemList = new ArrayList<>();
}
