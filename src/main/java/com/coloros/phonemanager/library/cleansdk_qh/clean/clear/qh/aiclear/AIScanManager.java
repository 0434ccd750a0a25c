/*
 * Exposes the cleandroid AI-clear engine through a binder so a client can scan, cancel and destroy
 * it. getBinder hands out an IAIClearService stub whose scan call runs the engine synchronously,
 * converts each AiClearInfo into a parcelable QHAIClearInfo and sends them back through the client
 * callback in batches. One bit-flag field, mScanState, is shared by the stub and the outer
 * cancelAI and destroyAI. releaseBinder destroys the engine, and once the destroy bit is set the
 * scan loops stop.
 */
package com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.aiclear;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.library_clean.core.common.CleanManager2;
import com.coloros.phonemanager.safesdk.aidl.IAIClearCallback;
import com.coloros.phonemanager.safesdk.aidl.IAIClearService;
import com.coloros.phonemanager.safesdk.aidl.QHAIClearInfo;
import com.qihoo.cleandroid.sdk.i.aiclear.AiClearCategory;
import com.qihoo.cleandroid.sdk.i.aiclear.AiClearInfo;
import com.qihoo.cleandroid.sdk.i.aiclear.IAiClear;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * AI scan helper
 */
public class AIScanManager implements CleanManager2 {

    private static final String TAG = "AIScanManager";

    /**
     * There are several states show below
     */
    private static final int STATE_SCAN_BEFORE = 1;
    /**
     * Each state is a distinct bit that is ORed into mScanState, and the numeric order matters
     * because scanning() tests a range. For example, 1|2 = 3 while scanning, and 3|8 = 11 after a
     * scan, which ends scanning(); adding the destroy bit gives at least 16, which also ends it.
     */
    private static final int STATE_SCANNING = 2;
    private static final int STATE_SCAN_CANCEL = 4;
    private static final int STATE_SCANNED = 8;
    private static final int STATE_DESTROY = 16;
    // The scan state of AI
    private int mScanState = STATE_SCAN_BEFORE;
    // AIClear
    private IAiClear mAiClear;


    public AIScanManager(Context context) {
        // Passes the application context rather than the caller's context to the engine factory.
        mAiClear = ClearSDKUtils.getAiClearImpl(context.getApplicationContext());
    }

    @Override
    public IBinder getBinder() {
        return mClearBinder;
    }

    @Override
    public void releaseBinder() {
        try {
            AppLogger.info(TAG, "releaseBinder()");
            destroyAI();
        } catch (Exception e) {
            // Failures while destroying are logged and not passed on to the caller.
            AppLogger.error(TAG, "exception:" + e);
        }
    }

    public void cancelAI() {
        // The guard bit means the engine's cancelScan runs at most once for each instance.
        if ((mScanState & STATE_SCAN_CANCEL) == 0) {
            mAiClear.cancelScan();
            mScanState |= STATE_SCAN_CANCEL;
        }
    }

    public void destroyAI() {
        // The guard bit means the engine's destroy runs at most once for each instance, and
        // setting it makes scanning() return false.
        if ((mScanState & STATE_DESTROY) == 0) {
            mAiClear.destroy();
            mScanState |= STATE_DESTROY;
        }
    }

    private IAIClearService.Stub mClearBinder = new IAIClearService.Stub() {
        /**
         * According to the categoryTypes to scan
         * @param categoryTypes categoryTypes
         * @param objectCallback object returns
         */
        @Override
        public void scan(int[] categoryTypes, IAIClearCallback objectCallback)
                throws RemoteException {
            AppLogger.info(TAG, "scan()");

            // Setting this bit moves the state from 1 to 3, which is inside the range that
            // scanning() accepts, so the loops below can run.
            mScanState |= STATE_SCANNING;
            try {
                List<AiClearCategory> categoryList = mAiClear.scan(categoryTypes);

                if (categoryList != null && !categoryList.isEmpty()) {
                    int categoryCount = categoryList.size();
                    AppLogger.info(TAG, "scan() categoryCount = " + categoryCount);
                    int categoryIndex = 0;
                    while (scanning() && categoryIndex < categoryCount && scanning()) {
                        AiClearCategory category = categoryList.get(categoryIndex);
                        // Categories with a zero count or a null info list are logged and skipped
                        // without any callback.
                        if (category.count > 0 && category.aiClearInfoList != null) {

                            int transferCount = 0;
                            int MAX_TRANSFER_COUNT = 500;
                            ArrayList<QHAIClearInfo> transferInfoList = new ArrayList<>();

                            int infoCount = category.aiClearInfoList.size();
                            AppLogger.info(TAG, "scan() infoCount = " + infoCount);
                            int infoIndex = 0;
                            while (infoIndex < infoCount && scanning()) {
                                AiClearInfo aiClearInfo = category.aiClearInfoList.get(infoIndex);

                                QHAIClearInfo qhaiClearInfo = new QHAIClearInfo();
                                qhaiClearInfo.mPath = aiClearInfo.path;
                                qhaiClearInfo.mSelected = aiClearInfo.isSelected;
                                qhaiClearInfo.mSize = aiClearInfo.size;
                                qhaiClearInfo.mCategoryID = aiClearInfo.categoryID;
                                qhaiClearInfo.mTime = aiClearInfo.time;
                                qhaiClearInfo.mIsInSandbox = aiClearInfo.isInSandbox;

                                transferInfoList.add(qhaiClearInfo);
                                transferCount++;

                                // Sends a batch when 500 items are collected or when the
                                // category's last item is reached. For example, 1200 infos give
                                // callbacks of 500, 500 and 200, and the same list is cleared and
                                // reused for the next batch.
                                if (transferCount >= MAX_TRANSFER_COUNT
                                        || infoIndex == infoCount - 1) {
                                    objectCallback.onScanResult(transferInfoList);
                                    transferCount = 0;
                                    transferInfoList.clear();
                                }
                                infoIndex++;
                            }
                        } else {
                            AppLogger.info(TAG, "scan() empty " + category.categoryID);
                        }
                        categoryIndex++;
                    }
                } else {
                    AppLogger.warn(TAG, "scan() categoryList null");
                }
            } catch (Exception e) {
                // Any exception, from the engine or from the client callback, ends the scan here,
                // and the finally block still updates the state.
                AppLogger.warn(TAG, "scan() e: " + e);
            } finally {
                // Adds the scanned bit only if neither the scanned bit nor the destroy bit is
                // already set, because any value of 8 or more already makes scanning() false.
                if (mScanState < STATE_SCANNED) {
                    mScanState |= STATE_SCANNED;
                }
            }
        }

        @Override
        public void cancelScan() throws RemoteException {
            cancelAI();
            AppLogger.info(TAG, "cancelScan()");

        }

        @Override
        public boolean isScanning() throws RemoteException {
            return scanning();
        }

        @Override
        public void destroy() throws RemoteException {
            destroyAI();
            AppLogger.info(TAG, "destroy()");
        }

        private boolean scanning() {
            // True only for states from 2 through 7: after scan starts and before the scanned or
            // destroy bit is set.
            return mScanState > STATE_SCAN_BEFORE && mScanState < STATE_SCANNED;
        }
    };

}
