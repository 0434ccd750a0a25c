// Stand-in for the QH photo SDK (not served): the photo compressor that MobileSmart hands out.
package com.qihoo.cleandroid.sdk.i;

public interface IPhotoCompress extends IPhotoCompressBase {
}
