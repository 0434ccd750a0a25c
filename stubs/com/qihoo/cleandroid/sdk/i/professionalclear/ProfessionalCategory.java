// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: one category of an app's files.
package com.qihoo.cleandroid.sdk.i.professionalclear;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalCategory {
    public int categoryID;
    public String desc;
    public int descID;
    public String path;
    public boolean isSelected;
    public int clearType;
    public int viewType;
    public String clearAdvice;
    public int clearAdviceID;
    public List<ProfessionalInfo> professionalInfoList = new ArrayList<>();
}
