/*
 * Plain holder of a photo path and the size that PhotoCategoryInfo.getTotalSize adds up.
 */
package com.coloros.phonemanager.safesdk.aidl;

/**
 * One photo of a photo-clean group.
 */
public class PhotoItemInfo {
    public String mImagePath;
    public long mSize;
}
