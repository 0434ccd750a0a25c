// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: the totals of one trash category.
package com.qihoo.cleandroid.sdk.i.trashclear;

public class TrashCategory {
    public String desc;
    public int type;
    public int count;
    public long size;
    public int selectedCount;
    public long selectedSize;
    public boolean isSelectedAll;
    public boolean isClearMediaFile;
}
