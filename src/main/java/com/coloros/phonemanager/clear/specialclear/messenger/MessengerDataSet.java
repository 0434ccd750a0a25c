package com.coloros.phonemanager.clear.specialclear.messenger;

import android.content.Context;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.specialclear.model.CleanerDataSet;

/** The messenger app's special clean: its cache, received files, and photos and videos. */
public class MessengerDataSet extends CleanerDataSet {
    private final Context context;

    public MessengerDataSet(Context context) {
        this.context = context;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.clear_messenger_title);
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
