// Stand-in for the QH photo SDK (not served): one photo of a group of similar photos.
package com.qihoo.cleandroid.sdk.mobilesmart.entry;

public class PhotoSimilarItemInfo {
    public boolean isSelected;
    public String path;
    public long fileSize;
}
