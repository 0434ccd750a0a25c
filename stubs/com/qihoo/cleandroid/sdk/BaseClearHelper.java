// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: the base of the trash scan helpers.
package com.qihoo.cleandroid.sdk;

import android.content.Context;
import android.os.Handler;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.utils.TrashFinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * scan() calls init() for the scan parameters, then walks the storage on a thread of its own, one
 * category at a time, and reports through the registered callback on its handler.
 */
public abstract class BaseClearHelper {
    protected final Context mContext;
    protected final String mTag;
    private int mScanType;
    private int[] mCategories = new int[0];
    private final Map<Integer, Map<Integer, TrashCategory>> mResults = new HashMap<>();
    private IClear.ICallbackScan mCallback;
    private Handler mHandler;
    private volatile boolean mCancelled;

    public BaseClearHelper(Context context, String tag) {
        mContext = context.getApplicationContext();
        mTag = tag;
    }

    public abstract void init();

    public abstract List<TrashCategory> getCategoryList();

    public abstract boolean isContainProcess();

    protected void setScanParams(int scanType, int[] categories) {
        mScanType = scanType;
        mCategories = categories.clone();
    }

    public TrashCategory getTrashCategory(int resultType, int category) {
        synchronized (mResults) {
            Map<Integer, TrashCategory> result = mResults.get(resultType);
            return result == null ? null : result.get(category);
        }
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
        mCancelled = false;
        final int scanType = mScanType;
        final int[] categories = mCategories;
        new Thread(() -> {
            Map<Integer, TrashCategory> result = new HashMap<>();
            post(callback -> callback.onStart());
            for (int index = 0; index < categories.length && !mCancelled; index++) {
                final int category = categories[index];
                TrashCategory totals = new TrashCategory();
                totals.type = category;
                for (TrashInfo info : TrashFinder.find(mContext, category)) {
                    if (mCancelled) {
                        break;
                    }
                    totals.count++;
                    totals.size += info.size;
                    if (info.isSelected) {
                        totals.selectedCount++;
                        totals.selectedSize += info.size;
                    }
                    final long size = totals.size;
                    final long count = totals.count;
                    post(callback -> callback.onFoundJunk(category, size, count, info));
                }
                totals.isSelectedAll = totals.selectedCount == totals.count;
                result.put(category, totals);
                final int finished = index + 1;
                post(callback -> callback.onSingleTaskEnd(category, totals.size, totals.count));
                post(callback -> callback.onProgressUpdate(finished, categories.length,
                        String.valueOf(category)));
            }
            synchronized (mResults) {
                mResults.put(scanType, result);
            }
            final boolean success = !mCancelled;
            post(callback -> callback.onAllTaskEnd(success));
        }, mTag).start();
    }

    public void cancelScan() {
        mCancelled = true;
    }

    public boolean destroy(String tag) {
        mCancelled = true;
        mCallback = null;
        synchronized (mResults) {
            mResults.clear();
        }
        return true;
    }

    private interface Event {
        void send(IClear.ICallbackScan callback);
    }

    private void post(Event event) {
        Runnable send = () -> {
            IClear.ICallbackScan callback = mCallback;
            if (callback != null) {
                event.send(callback);
            }
        };
        if (mHandler != null) {
            mHandler.post(send);
        } else {
            send.run();
        }
    }
}
