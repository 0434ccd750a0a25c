// Stand-in for the cloud-disk SDK's service base (vendor SDK, not served): the cloud drive app
// starts the app's subclass with the result of an upload batch, which it hands to a(list, batchDes).
package com.heytap.sdk.clouddisk.manager;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.heytap.sdk.clouddisk.FileStatusParams;

import java.util.ArrayList;
import java.util.List;

public abstract class FileTransferBaseService extends Service {
    public static final String ACTION_UPLOAD_BATCH_FINISH = "com.heytap.sdk.clouddisk.action.UPLOAD_BATCH_FINISH";
    public static final String EXTRA_FILE_URIS = "file_uris";
    public static final String EXTRA_UPLOAD_STATUS = "upload_status";
    public static final String EXTRA_BATCH_DES = "batch_des";

    /** The main thread's handler. */
    protected Handler b = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_UPLOAD_BATCH_FINISH.equals(intent.getAction())) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(EXTRA_FILE_URIS);
            int[] status = intent.getIntArrayExtra(EXTRA_UPLOAD_STATUS);
            List<FileStatusParams> list = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                list.add(new FileStatusParams(uris.get(i), status[i]));
            }
            a(list, intent.getStringExtra(EXTRA_BATCH_DES));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A batch of uploads has finished. */
    protected abstract void a(List<FileStatusParams> list, String batchDes);
}
