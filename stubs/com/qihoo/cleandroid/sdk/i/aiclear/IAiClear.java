// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: the AI clean scanner.
package com.qihoo.cleandroid.sdk.i.aiclear;

import java.util.List;

public interface IAiClear {
    /** Category of files of at least 50 MB. */
    int CATEGORY_LARGE_FILE = 1;

    List<AiClearCategory> scan(int[] categoryTypes);

    void cancelScan();

    void destroy();
}
