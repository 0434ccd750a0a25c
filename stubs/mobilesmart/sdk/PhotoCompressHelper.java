// Stand-in for the photo SDK's compressor (vendor SDK with a native encoder, not served): it decodes
// the photo and encodes it again as a JPEG with Android's own codec.
package mobilesmart.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PhotoCompressHelper {
    public static final int RESULT_OK = 0;
    public static final int RESULT_UNREADABLE = -1;
    public static final int RESULT_WRITE_FAILED = -2;
    private static final int QUALITY = 80;

    private PhotoCompressHelper() {
    }

    /**
     * Compresses the photo at {@code path}. {@code cmd} names the file the compressed copy goes
     * to; when it is empty the photo is replaced in place.
     */
    public static int compress(Context context, String path, String cmd) {
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | NullPointerException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            return RESULT_UNREADABLE;
        }
        File target = new File(TextUtils.isEmpty(cmd) ? path : cmd);
        File temp = new File(target.getPath() + ".tmp");
        boolean written;
        try (FileOutputStream out = new FileOutputStream(temp)) {
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            written = false;
        } finally {
            bitmap.recycle();
        }
        if (written && temp.renameTo(target)) {
            return RESULT_OK;
        }
        temp.delete();
        return RESULT_WRITE_FAILED;
    }
}
