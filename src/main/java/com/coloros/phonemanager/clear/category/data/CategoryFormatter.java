/*
 * Maps a category type to its icon: 4 gets the video icon, and every other type, such as 5, gets
 * the file icon.
 */
package com.coloros.phonemanager.clear.category.data;

import com.coloros.phonemanager.clear.R;

/**
 * The icon of a file category (4 is video, as the video category screen names it).
 */
public final class CategoryFormatter {
    public static final int TYPE_VIDEO = 4;
    /**
     * The type that CloudTransferManager and its adapter use for documents.
     */
    public static final int TYPE_DOCUMENT = 5;

    private CategoryFormatter() {
    }

    /** The category's icon; the placeholder icons have one form, whatever the caller's variant. */
    public static int format(int categoryType, boolean variant) {
        return categoryType == TYPE_VIDEO ? R.drawable.cloud_icon_video : R.drawable.cloud_icon_file;
    }
}
