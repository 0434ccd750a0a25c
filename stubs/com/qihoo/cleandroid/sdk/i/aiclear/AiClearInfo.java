// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: one file of an AI clean category.
package com.qihoo.cleandroid.sdk.i.aiclear;

public class AiClearInfo {
    public String path;
    public boolean isSelected;
    public long size;
    public int categoryID;
    public long time;
    public boolean isInSandbox;
}
