/*
 * A singleton variant of the trash scan helper that uses scan and result type 12 with the parent's
 * default category list. getInstance creates it lazily under the class lock, so only the first
 * caller's context is used. destroy clears the singleton only when the base destroy succeeds.
 */
package com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.trashclear;

import android.content.Context;

import com.coloros.phonemanager.common.log.AppLogger;

/**
 * 360 Trash scan fast helper
 */
public class QHFastScanHelper extends QHTrashScanHelper {
    public static final String TAG = "QHFastScanHelper";
    private static QHFastScanHelper mClearHelper;

    public QHFastScanHelper(Context context, String TAG) {
        super(context, TAG);
        setScanType(12);
        setResultType(12);
    }

    public static QHFastScanHelper getInstance(Context context) {
        synchronized (QHFastScanHelper.class) {
            if (mClearHelper == null) {
                mClearHelper = new QHFastScanHelper(context, TAG);
            }
            return mClearHelper;
        }
    }

    @Override
    public boolean destroy(String tag) {
        synchronized (QHFastScanHelper.class) {
            boolean ret = super.destroy(tag);
            AppLogger.info(TAG, "destroy: fast scan " + ret);
            if (ret) {
                // After this, the next getInstance builds a fresh helper; a failed destroy keeps
                // handing out the old one.
                mClearHelper = null;
            }
            return ret;
        }
    }
}
