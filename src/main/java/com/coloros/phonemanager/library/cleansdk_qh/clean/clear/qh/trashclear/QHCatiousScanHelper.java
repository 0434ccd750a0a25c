/*
 * A singleton trash scan helper that uses scan and result type 13 and limits init to the single
 * category 32, which the converter maps to info type 4. getInstance creates the instance lazily
 * under the class lock. destroy clears the singleton only when the base destroy reports success,
 * so the next getInstance builds a fresh helper.
 */
package com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.trashclear;

import android.content.Context;

import com.coloros.phonemanager.common.log.AppLogger;

/**
 * 360 Trash scan cautious helper
 */
public class QHCatiousScanHelper extends QHTrashScanHelper {
    public static final String TAG = "QHCatiousScanHelper";
    private static QHCatiousScanHelper mClearHelper;
    /**
     * Only init reads this array; getCategoryList and getScanTypeList, inherited from the parent,
     * still read mScanCateArray.
     */
    private int[] mCautiousCateArray = {32};

    /**
     * Constructor of QHCatiousScanHelper.
     * @param context Context
     * @param TAG Tag
     */
    public QHCatiousScanHelper(Context context, String TAG) {
        super(context, TAG);
        // The type fields are set after the parent constructor returns, so init must be called
        // after construction to pick them up.
        setScanType(13);
        setResultType(13);
    }

    @Override
    public void init() {
        setScanParams(mScanType, mCautiousCateArray);
    }

    /**
     * Get singleton instance of QHCatiousScanHelper.
     * @param context Context
     * @return QHCatiousScanHelper instance
     */
    public static QHCatiousScanHelper getInstance(Context context) {
        synchronized (QHCatiousScanHelper.class) {
            if (mClearHelper == null) {
                // Only the first caller's context is used; contexts passed to later calls are
                // ignored while this instance exists.
                mClearHelper = new QHCatiousScanHelper(context, TAG);
            }
            return mClearHelper;
        }
    }

    @Override
    public boolean destroy(String tag) {
        synchronized (QHCatiousScanHelper.class) {
            boolean ret = super.destroy(tag);
            AppLogger.info(TAG, "destroy: full scan " + ret);
            if (ret) {
                // A failed destroy keeps the same instance in place for later getInstance calls.
                mClearHelper = null;
            }
            return ret;
        }
    }
}
