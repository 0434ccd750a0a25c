// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: one file of a professional category.
package com.qihoo.cleandroid.sdk.i.professionalclear;

public class ProfessionalInfo {
    public String path;
    public boolean isSelected;
    public long size;
    public long time;
    public int fileType;
}
