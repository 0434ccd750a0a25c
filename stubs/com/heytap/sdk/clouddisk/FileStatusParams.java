// Stand-in for the cloud-disk SDK's per-file upload result (vendor SDK, not served).
package com.heytap.sdk.clouddisk;

import android.net.Uri;

public class FileStatusParams {
    /** 200 when the file reached the cloud drive. */
    public int uploadStatus;
    public Uri fileUri;

    public FileStatusParams(Uri fileUri, int uploadStatus) {
        this.fileUri = fileUri;
        this.uploadStatus = uploadStatus;
    }
}
