package com.coloros.phonemanager.clear.specialclear.wx;

import android.content.Context;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.specialclear.model.CleanerDataSet;

/** The chat app's special clean (scene cards for its chat images and moments). */
public class WXDataSet extends CleanerDataSet {
    private final Context context;

    public WXDataSet(Context context) {
        this.context = context;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.clear_wx_title);
    }

    @Override
    public String getCategoryName(int categoryId) {
        switch (categoryId) {
            case 1:
                return context.getString(R.string.clear_special_cache);
            case 2:
                return context.getString(R.string.clear_special_files);
            default:
                return context.getString(R.string.clear_special_media);
        }
    }
}
