// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: the rule updater.
package com.qihoo.cleandroid.sdk.i;

public interface IUpdate {
    int doUpdate();

    void stopUpdate();

    void setAutoUpdate(boolean autoUpdate);

    void setAutoUpdateInterval(long interval);

    void setUpdateOnlyByWifi(boolean onlyWifi);
}
