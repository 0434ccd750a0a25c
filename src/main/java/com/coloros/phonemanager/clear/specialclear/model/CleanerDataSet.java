package com.coloros.phonemanager.clear.specialclear.model;

/** What a special clean shows of one app: its screen title and the names of its file categories. */
public abstract class CleanerDataSet {
    public abstract String getTitle();

    /** The name of a category of the clean SDK's app scan (1 cache, 2 files, 3 media). */
    public abstract String getCategoryName(int categoryId);
}
