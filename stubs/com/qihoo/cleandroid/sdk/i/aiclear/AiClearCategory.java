// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: one AI clean category.
package com.qihoo.cleandroid.sdk.i.aiclear;

import java.util.ArrayList;
import java.util.List;

public class AiClearCategory {
    public int categoryID;
    public int count;
    public List<AiClearInfo> aiClearInfoList = new ArrayList<>();
}
