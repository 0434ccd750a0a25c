// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: its scan callback types.
package com.qihoo.cleandroid.sdk.i;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

public interface IClear {
    interface ICallbackScan {
        void onStart();

        void onProgressUpdate(int finishedTaskCount, int totalTaskCount, String message);

        void onFoundJunk(int bigCache, long junkSize, long junkCount, TrashInfo info);

        void onFoundJunk(long junkSize, long junkCount, TrashInfo info);

        void onSingleTaskEnd(int bigCache, long junkSize, long junkCount);

        void onAllTaskEnd(boolean success);
    }
}
