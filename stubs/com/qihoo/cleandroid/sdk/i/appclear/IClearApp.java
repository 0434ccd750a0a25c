// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: the per-app trash scanner.
package com.qihoo.cleandroid.sdk.i.appclear;

import android.os.Bundle;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.util.List;

public interface IClearApp {
    List<TrashInfo> scanAppTrash(String packageName, Bundle options);

    List<TrashInfo> scanUninstalledAppTrash(List<String> packageList);
}
