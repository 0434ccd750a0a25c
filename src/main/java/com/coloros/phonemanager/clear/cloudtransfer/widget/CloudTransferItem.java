package com.coloros.phonemanager.clear.cloudtransfer.widget;

import android.net.Uri;

/**
 * One local file that can be moved to the cloud drive, with its selection and transfer state. A
 * file in transfer cannot be selected.
 */
public class CloudTransferItem {
    private final String path;
    private final Uri uri;
    private final long size;
    private boolean checked;
    private boolean transferring;

    public CloudTransferItem(String path, Uri uri, long size) {
        this.path = path;
        this.uri = uri;
        this.size = size;
    }

    /** The file's id: its path. */
    public String getFileId() {
        return path;
    }

    public Uri getUri() {
        return uri;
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

    public boolean isDisabled() {
        return transferring;
    }
}
