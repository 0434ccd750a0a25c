/*
 * Gives the chat app's clean its screen title from the app's strings; its category names come
 * unchanged from CleanerDataSet.
 */
package com.coloros.phonemanager.clear.specialclear.wx;

import android.content.Context;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.specialclear.model.CleanerDataSet;

/** The chat app's special clean (scene cards for its chat images and moments). */
public class WXDataSet extends CleanerDataSet {
    public WXDataSet(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.clear_wx_title);
    }
}
