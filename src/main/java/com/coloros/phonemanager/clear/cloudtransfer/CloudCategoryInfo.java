/*
 * Holds one category's summary as public fields, which CloudTransferManager.getCategoryInfo fills
 * and the overview reads.
 */
package com.coloros.phonemanager.clear.cloudtransfer;

import java.util.ArrayList;

/**
 * A category of files on the cloud-transfer overview: its title, total size and the files it
 * previews, largest first.
 */
public class CloudCategoryInfo {
    public String title;
    public long size;
    /**
     * Set when the category has at least one file.
     */
    public boolean hasPreview;
    /**
     * Holds at most ten entries, as getCategoryInfo fills it.
     */
    public ArrayList<CloudFileInfo> previewList = new ArrayList<>();

    public static class CloudFileInfo {
        public String path;
        /** The category type, as CategoryFormatter takes it. */
        public int fileType;

        public CloudFileInfo(String path, int fileType) {
            this.path = path;
            this.fileType = fileType;
        }
    }
}
