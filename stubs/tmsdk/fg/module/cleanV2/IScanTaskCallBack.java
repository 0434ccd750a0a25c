// Stand-in for the TMS clean SDK (tmsdk), which is not served: the disk scan callback.
package tmsdk.fg.module.cleanV2;

public interface IScanTaskCallBack {
    void onScanStarted();

    void onRubbishFound(RubbishEntity rubbishEntity);

    void onScanCanceled(RubbishHolder rubbishHolder);

    void onScanFinished(RubbishHolder rubbishHolder);

    void onScanError(int errorCode, RubbishHolder rubbishHolder);

    void onDirectoryChange(String dirPath, int currentCount);
}
