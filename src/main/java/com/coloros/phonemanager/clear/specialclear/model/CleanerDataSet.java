/*
 * Base for each app's special clean. Subclasses give the screen title, and getCategoryName turns
 * the scan's category ids into names, using the context given at construction.
 */
package com.coloros.phonemanager.clear.specialclear.model;

import android.content.Context;

import com.coloros.phonemanager.clear.R;

/** What a special clean shows of one app: its screen title and the names of its file categories. */
public abstract class CleanerDataSet {
    protected final Context context;

    protected CleanerDataSet(Context context) {
        this.context = context;
    }

    public abstract String getTitle();

    /** The name of a category of the clean SDK's app scan (1 cache, 2 files, 3 media). */
    public String getCategoryName(int categoryId) {
        // Any id other than 1 or 2, including an unknown one, gets the media name.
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
