/*
 * Holds one file's path and size, fixed once built, along with two flags the transfer list sets:
 * whether the user checked the file and whether it is being moved.
 */
package com.coloros.phonemanager.clear.cloudtransfer.widget;

/**
 * One local file that can be moved to the cloud drive, with its selection and transfer state. A
 * file in transfer cannot be selected.
 */
public class CloudTransferItem {
    private final String path;
    private final long size;
    private boolean checked;
    private boolean transferring;

    public CloudTransferItem(String path, long size) {
        this.path = path;
        this.size = size;
    }

    /** The file's id: its path. */
    public String getFileId() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTransferring(boolean transferring) {
        this.transferring = transferring;
    }

    /**
     * Reads only the transferring flag, and setTransferring leaves checked as it was, so an item
     * can be checked and disabled at once unless the caller clears the check.
     */
    public boolean isDisabled() {
        return transferring;
    }
}
