/*
 * Base trash scan helper over the SDK's BaseClearHelper. Scan type, result type and category codes
 * are held in fields that subclasses overwrite in their constructors, and init passes them to
 * setScanParams. getCategoryList reads back each configured category for the result type and keeps
 * only those that have items. The callback methods keep at most one scan callback registered at a
 * time. Without overrides the defaults are type 11 and five categories.
 */
package com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.trashclear;

import android.content.Context;
import android.os.Handler;

import com.qihoo.cleandroid.sdk.BaseClearHelper;
import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 360 Trash scan helper
 */
public class QHTrashScanHelper extends BaseClearHelper {
    private static final String TAG = "QHTrashScanHelper";
    protected int mScanType = 11;
    protected int mResultType = 11;
    protected int[] mScanCateArray = {36, 32, 323, 33, 34};
    private IClear.ICallbackScan mCallbackScan;

    /**
     * Constructor of QHTrashScanHelper
     * @param context Context
     * @param TAG Tag
     */
    public QHTrashScanHelper(Context context, String TAG) {
        super(context, TAG);
    }

    @Override
    public void init() {
        setScanParams(mScanType, mScanCateArray);
    }

    @Override
    public List<TrashCategory> getCategoryList() {
        // The capacity of 8 is only a starting size; the list is empty when no category has items.
        ArrayList<TrashCategory> categories = new ArrayList<TrashCategory>(8);
        for (int cate : mScanCateArray) {
            TrashCategory category = getTrashCategory(mResultType, cate);
            // A category that is missing or has a count of 0 is left out.
            if (category != null && category.count > 0) {
                categories.add(category);
            }
        }
        return categories;
    }

    @Override
    public boolean isContainProcess() {
        return false;
    }

    public List<Integer> getScanTypeList() {
        // Returns a new boxed list built from the category array, so changing it does not affect
        // the helper.
        return Arrays.stream(mScanCateArray).boxed().collect(Collectors.toList());
    }


    protected void setScanType(int scanType) {
        this.mScanType = scanType;
    }

    protected void setResultType(int resultType) {
        this.mResultType = resultType;
    }

    /**
     * Register trash scan callback.
     * @param callBack Scan callback
     * @param handler Handler
     */
    public void registerScanCallback(IClear.ICallbackScan callBack, Handler handler) {
        // Unregistering first means replacing the callback does not leave the old one registered
        // with the base helper.
        unregisterScanCallback();
        mCallbackScan = callBack;
        super.registerCallback(mCallbackScan, null, handler);
    }

    /**
     * Unregister trash scan callback.
     */
    public void unregisterScanCallback() {
        // Does nothing when no callback is registered, so calling it more than once is harmless.
        if (mCallbackScan != null) {
            super.unregisterCallback(mCallbackScan, null);
            mCallbackScan = null;
        }
    }
}
