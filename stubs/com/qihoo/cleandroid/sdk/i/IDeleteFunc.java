// Stand-in for the QH photo SDK (not served): the app's way of deleting a photo.
package com.qihoo.cleandroid.sdk.i;

import java.io.File;

public interface IDeleteFunc {
    boolean deleteFile(File file);
}
