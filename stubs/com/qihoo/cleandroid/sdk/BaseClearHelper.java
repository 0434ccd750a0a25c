// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: the base of the trash scan helpers.
package com.qihoo.cleandroid.sdk;

import android.content.Context;
import android.os.Handler;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import java.util.List;

/**
 * scan() calls init() for the scan parameters, then asks the SDK's module entry, which checks the
 * SDK's licence. There is none here, so the entry refuses; the scan engine is the module's native
 * one, not here either. Either way the scan finds nothing and ends unsuccessful through the
 * registered callback, on its handler.
 */
public abstract class BaseClearHelper {
    protected final Context mContext;
    protected final String mTag;
    private IClear.ICallbackScan mCallback;
    private Handler mHandler;

    public BaseClearHelper(Context context, String tag) {
        mContext = context.getApplicationContext();
        mTag = tag;
    }

    public abstract void init();

    public abstract List<TrashCategory> getCategoryList();

    public abstract boolean isContainProcess();

    /** Nothing is scanned here, so the parameters are not kept. */
    protected void setScanParams(int scanType, int[] categories) {
    }

    /** No scan finds anything here, so there is no result of any category. */
    public TrashCategory getTrashCategory(int resultType, int category) {
        return null;
    }

    /** The clear callback is not used by a scan. */
    public void registerCallback(IClear.ICallbackScan callback, Object clearCallback, Handler handler) {
        mCallback = callback;
        mHandler = handler;
    }

    public void unregisterCallback(IClear.ICallbackScan callback, Object clearCallback) {
        if (mCallback == callback) {
            mCallback = null;
        }
    }

    public void scan() {
        init();
        // Refused by the entry, or let through to a native engine that is not here: nothing is found.
        ClearSDKUtils.isAllowed(mContext, mTag);
        Runnable end = () -> {
            IClear.ICallbackScan callback = mCallback;
            if (callback != null) {
                callback.onAllTaskEnd(false);
            }
        };
        if (mHandler != null) {
            mHandler.post(end);
        } else {
            end.run();
        }
    }

    public void cancelScan() {
    }

    public boolean destroy(String tag) {
        mCallback = null;
        return true;
    }
}
