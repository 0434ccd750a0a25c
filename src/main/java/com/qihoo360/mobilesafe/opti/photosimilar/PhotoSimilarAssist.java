/*
 * Wraps a native photo-scanning library. It loads the library once per process, opens a query
 * session whose handle is kept in querySession, and sends scan requests through static native
 * methods. Big-endian byte messages handed back to OnCallback are decoded into listener calls.
 * query and queryNewPhotos open the session lazily on first use, while stop and pause act only
 * once a session exists. OnCallback and stop both lock this instance around the listener, and the
 * static helpers load the library on demand and skip their native call when loading fails.
 */
package com.qihoo360.mobilesafe.opti.photosimilar;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qihoo.cleandroid.sdk.MobileSmart;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobilesmart.sdk.NativeLibs;
import mobilesmart.sdk.SdkGuard;
import mobilesmart.sdk.SdkLog;

public class PhotoSimilarAssist {

    /**
     * Set only inside the synchronized tryLoadNativeLib, but volatile so isNativeLibLoaded and the
     * static helpers can read it without taking the class lock.
     */
    private static volatile boolean nativeLibLoaded = false;
    public static final int NATIVE_TYPE_NORMAL = 0;
    public static final int NATIVE_TYPE_CONTINUE_SHOOT_PHOTO = 2;
    public static final int NATIVE_TYPE_BEAUTIFY_PHOTO = 3;

    /**
     * Bit flags for the scanFlag argument of query; they can be OR-ed together, and SCAN_DEAULT
     * below combines the first five as 0x1F.
     */
    public static final int SCAN_FLAG_NORMAL_PHOTO = 0x01;// 普通照片, 比如风景照
    public static final int SCAN_FLAG_CONTINUE_SHOOT_PHOTO = 0x02;// 连拍照片
    public static final int SCAN_FLAG_BEAUTIFY_PHOTO = 0x04;// 美颜照片
    public static final int SCAN_FLAG_SNAPSHOT_PHOTO = 0x08;// 抓拍照片
    public static final int SCAN_FLAG_BLUR_PHOTO = 0x10;// 模糊照片
    public static final int SCAN_FLAG_IGNORE_NOTIME_PHOTO = 0x20;// 忽略没有时间的照片
    public static final int SCAN_DEAULT = SCAN_FLAG_NORMAL_PHOTO | SCAN_FLAG_CONTINUE_SHOOT_PHOTO
            | SCAN_FLAG_BEAUTIFY_PHOTO | SCAN_FLAG_SNAPSHOT_PHOTO
            | SCAN_FLAG_BLUR_PHOTO;

    /**
     * Bit values of the reason field decoded in parseSingleResult; toPhotoType folds them into
     * photo-type flags.
     */
    public static final int NATIVE_REASON_NONE = 0x0000;
    public static final int NATIVE_REASON_BLUR = 0x0001; // 模糊
    public static final int NATIVE_REASON_DARK = 0x0002; // 偏暗
    public static final int NATIVE_REASON_BRIGHT = 0x0004; // 过亮
    public static final int NATIVE_REASON_CONTRAST = 0x0008; // 色调对比度低
    public static final int NATIVE_REASON_NOKEYPOINT = 0x0010; // 无明显关键点
    public static final int NATIVE_REASON_FACE_DETECT = 0x0020; // 人脸检测

    /**
     * 数据缓存文件名
     */
    public static final String PHOTO_CACHE_NAME = "similar_photo_cache.data";
    /**
     * Cleared by stop under this instance's lock; every parser checks it for null before calling
     * it, so results that arrive after stop are dropped.
     */
    private PhotoSimilarListener listener;
    private final int threadCount = 6;
    /**
     * Message type codes carried in the first short of each OnCallback payload and matched by its
     * switch.
     */
    private final int typeGroups = 0x04001;
    private final int typeCounts = 0x04002;
    private final int typeProgress = 0x04003;
    private final int typeSingle = 0x04004;
    /**
     * Session handle returned by f1; zero means no session, and every session-bound native call is
     * skipped while it is zero.
     */
    private int querySession = 0;
    private final Context context;
    /**
     * Stays false if startQuerySession fails, so the next query or queryNewPhotos call tries to
     * open a session again.
     */
    private boolean sessionStarted = false;

    static {
        // 开关打开时调用全部 native 方法
        if (SdkGuard.isEnabled()) {
            // Runs once at class initialization, and only when SdkGuard.isEnabled() is true; each
            // native method is invoked once with fixed arguments.
            f1(null, null, null, null);
            f2(0);
            f3(-1);
            f4(-1, -2, null);
            f5(-3, -22, null, 0);
            f6(17, 1, null, 0);
            f7(11, 3, null);
            f8(-3, 8, null);
            f9(0);
            f10();
            f11();
            f12(null);
            f13(null);
            f14(0L);
            f15();
            f16(0L, null, 0, 0);
            f17(0L);
            f18(0L);
            f19(null, 0, 0);
            f20(null, 0, null, 0, 1);
            f21(null, 0, null, 0, 1);
            f22(null);
            f23(0L, null, 0, 0, null, 0);
            f24(0L, null, 0);
            f25(0L);
            f26(null, null, null);
            f27(0, null);
        }
    }

    /**
     * Tries up to three loaders in order. First comes NativeLibs.load when sNativeLoadCustom is
     * set, then the custom sNativeLoader with the full .so file name, then System.loadLibrary
     * through LoadLibrary. A failed first attempt falls through to the others. Once the flag is
     * true, later calls return at once, and any Throwable leaves it false so a later call can
     * retry.
     */
    public static synchronized boolean tryLoadNativeLib(final Context context) {
        if (!nativeLibLoaded) {
            try {
                final String jniSoName = "photoscan_4.9";
                if (MobileSmart.sNativeLoadCustom && NativeLibs.load(context, jniSoName, "photoscan_")) {
                    nativeLibLoaded = true;
                } else {
                    if (MobileSmart.sNativeLoader != null
                            && MobileSmart.sNativeLoader.loadNativeLibrary(context, "libphotoscan_4.9.so")) {
                        nativeLibLoaded = true;
                        SdkLog.info(1, "load lib with custom NativeLoader success ! ");
                    } else if (LoadLibrary(jniSoName)) {
                        nativeLibLoaded = true;
                        return nativeLibLoaded;
                    } else {
                        SdkLog.info(1, "load native so failed!");
                    }
                }
            } catch (final Throwable localThrowable) {
                nativeLibLoaded = false;
            }
        }
        return nativeLibLoaded;
    }

    /**
     * Catches Error, which includes the UnsatisfiedLinkError that System.loadLibrary throws when
     * the library cannot be found, and turns it into a false result.
     */
    public static boolean LoadLibrary(final String jniSoName) {
        try {
            System.loadLibrary(jniSoName);
            return true;
        } catch (final Error e) {
            SdkLog.info(1, "defaultLoadLibrary: " + jniSoName + " msg: " + e.getMessage());
            return false;
        }
    }
    
    public static  boolean isNativeLibLoaded() {
         return nativeLibLoaded;
    }

    public PhotoSimilarAssist(final Context context, final PhotoSimilarListener l) {
        this.context = context;
        listener = l;
    }

    public interface PhotoSimilarListener {
        void onCountChanged(int type, int count);

        void onProgressUpdate(int cmd, int progress);
        
        void onGroupFound(SimilarGroup grp);
        
    }

    public static class SimilarGroup {
        public int id;
        public int groupId;
        public int type; //照片类型
        public int bestIndex;
        public ArrayList<GroupItem> items;

        public static class GroupItem {
            public String path;
            public int kind;
            public int count;
            public long modified;
            public long size;
        }

        @Override
        public String toString() {
            // The date column treats modified as seconds since the epoch, multiplying by 1000 for
            // Date, and is formatted in the default time zone.
            String result = "id=" + id + " grpid=" + groupId + "bestId = " + bestIndex + " type=" + type + "[";
            for (GroupItem item : items) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String date = df.format(new Date(item.modified * 1000));
                result += item.path + "," + item.kind + "," + date + "," + item.size + "|";
            }
            result += "]";
            return result;
        }
    }
    
    /**
     * Resets querySession first so a failed load leaves it at zero. The callback's class path, its
     * method name "OnCallback", this instance and the cache file under getFilesDir() are passed to
     * f1.
     */
    private boolean startQuerySession() {
        querySession = 0;
        if (!tryLoadNativeLib(context)) {
            return false;
        }
        //设置相似照片的缓存制定路径， 每次启动添加 OnCallback到java回调函数
        querySession = f1("com/qihoo360/mobilesafe/opti/photosimilar/PhotoSimilarAssist",
                "OnCallback", this, context.getFilesDir().getAbsolutePath() + "/" + PHOTO_CACHE_NAME);
        SdkLog.debug(2, "start query task session:" + querySession);
        return (querySession != 0);
    }

    private static String desKey = "";
    /**
     * Caches the first non-empty result of f14 in a static field. While the library is unavailable
     * or the result is empty it returns "unknown" and tries again on the next call.
     */
    public static String getDesKey(final Context ctx) {
         if (TextUtils.isEmpty(desKey)){
                if (tryLoadNativeLib(ctx)) {
                    desKey = f14(System.currentTimeMillis());
                }
                if (TextUtils.isEmpty(desKey)) {
                    return "unknown";
                }
        }
        return desKey;
    }
    
    /**
     * 查询相似照片接口, 支持 一张照片， 批量照片
     * @param id 每次调用的唯一ID， 方便外面调用接口识别
     * @param path 照片的路径
     * @param scanFlag 照片的类型
     * @param batchDetect 是否批量 true: 批量扫描 false: 单张照片
     */
    public boolean query(int id, String path, int scanFlag, boolean batchDetect) {
        // The session opens lazily on the first query, so the native library is loaded no earlier
        // than the first scan request.
        if (!sessionStarted) {
            sessionStarted = startQuerySession();
        }
        if (querySession == 0) {
            SdkLog.error(1, "mQuerySession == 0:" + querySession);
            return false;
        }

        SdkLog.debug(2, "query mQuerySession= " + querySession + " id=" + id + " path=" + path + " scanFlags: "
                + scanFlag + " isDir: " + batchDetect);

        if (batchDetect) {
            // 批量扫描走 f5/f4 分支， 而不下到f6(...)只当做单张照片扫描
            if (MobileSmart.sIgnoreNoTimePhoto && scanFlag > 0) { //添加过滤条件
                scanFlag |= SCAN_FLAG_IGNORE_NOTIME_PHOTO;
            } else if (MobileSmart.sIgnoreNoTimePhoto && (0 == scanFlag)) {
                scanFlag = SCAN_FLAG_NORMAL_PHOTO | SCAN_FLAG_CONTINUE_SHOOT_PHOTO | SCAN_FLAG_BEAUTIFY_PHOTO 
                        | SCAN_FLAG_SNAPSHOT_PHOTO |SCAN_FLAG_BLUR_PHOTO | SCAN_FLAG_IGNORE_NOTIME_PHOTO;
            }
            if (scanFlag > 0) {
                f5(querySession, id, path, scanFlag);
            } else {
                f4(querySession, id, path);
            }
        } else {
            // A single photo always goes to f6 with scanFlag unchanged; the no-time flag is added
            // only in batch mode.
            f6(querySession, id, path, scanFlag);
        }
        return true;
    }

    /**
     * 查询新照片, isDir 为 true 时按目录查询
     * @param id
     * @param path
     * @param isDir
     */
    public boolean queryNewPhotos(int id, String path, boolean isDir) {
        // Follows the same lazy session rule as query; isDir picks f7 for a directory and f8 for a
        // single path.
        if (!sessionStarted) {
            sessionStarted = startQuerySession();
        }
        if (querySession == 0) {
            return false;
        }
        if (!isDir) {
            f8(querySession, id, path);
        } else {
            f7(querySession, id, path);
        }
        return true;
    }

    /**
     * f3 is called before the listener is cleared. Because OnCallback holds the same monitor,
     * clearing the listener waits for any callback already being dispatched to finish.
     */
    public void stop() {
        SdkLog.debug(2, "stop session start=" + querySession);
        if (querySession == 0) {
            return;
        }
        f3(querySession);
        synchronized (this) {
            listener = null;
        }
        SdkLog.debug(2, "stop session end=" + querySession);
    }
    
    /**
     * Passes the current session to f2 and does nothing when no session was opened.
     */
    public void pause() {
            if (querySession == 0) {
                return;
            }
            SdkLog.debug(2, "stop session: " + querySession);
            f2(querySession);
    }
    
    /*
     * 提前初始化守护线程
     */
    public static void startDemonThread(final Context context) {
        // Each of these static helpers loads the library on demand and silently skips its native
        // call if loading fails.
        if (!nativeLibLoaded) {
            tryLoadNativeLib(context);
        }
        if (nativeLibLoaded) {
            f11();
        }
    }
    
    public static void stopDemonThread(final Context context, final String json) {
        if (!nativeLibLoaded) {
            tryLoadNativeLib(context);
        }
        if (nativeLibLoaded) {
            f12(json);
        }
    }
    
    /*
     * 分配crash 的内存
     */
    public static void initCrashMem(final Context context, final int size) {
        if (!nativeLibLoaded) {
            tryLoadNativeLib(context);
        }
        if (nativeLibLoaded) {
            f9(size);
        }
    }
    
    /*
     * 使用所分配的crash内存
     */
    public static void useCrashMem(final Context context) {
        if (!nativeLibLoaded) {
            tryLoadNativeLib(context);
        }
        if (nativeLibLoaded) {
            f10();
        }
    }
    
    /***
     * 从缓存数据中读取照片信息
     * @param context
     * @param path 缓存路径
     */
    public static List<PhotoEntry> listFiles(Context context, String path) {
        // Returns null when the library cannot be loaded or f13 returns no data.
        if (!nativeLibLoaded) {
            tryLoadNativeLib(context);
        }
        if (!nativeLibLoaded) {
            return null;
        }
        List<PhotoEntry> files = null;
        DataInputStream dis = null;
        try {
            byte[] data = f13(path);
            if (data == null) {
                return null;
            }

            files = new ArrayList<PhotoEntry>();
            dis = new DataInputStream(new ByteArrayInputStream(data));
            // Blob layout, big-endian as DataInputStream reads it: long magic, long version, int
            // count, then per entry a modified-UTF path, int code, long size and long modified
            // time. The two header longs are read only to move past them.
            long magic = dis.readLong();
            long version = dis.readLong();
            int size = dis.readInt();
            for (int i = 0; i < size; i++) {
                PhotoEntry pe = new PhotoEntry();
                pe.path = dis.readUTF();
                pe.code = dis.readInt();
                pe.size = dis.readLong();
                pe.modifiedTime = dis.readLong();
                files.add(pe);
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            System.gc();
            SystemClock.sleep(100);
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) {
                }
            }
        }
        return files;
    }
    
    /**
     * Its name and this instance are the values passed to f1 in startQuerySession. A payload
     * shorter than 6 bytes cannot hold the header of a short type plus an int session and is
     * ignored.
     */
    public void OnCallback(byte[] retData) {
        if (retData == null) {
            return;
        }
        if (retData.length < 6) {
            return;
        }
        final ByteBuffer buf = ByteBuffer.wrap(retData);
        buf.order(ByteOrder.BIG_ENDIAN);
        final short type = buf.getShort();
        final int session = buf.getInt();
        SdkLog.debug(2, "OnCallback " + type);

            // 对 listener 的读写是同步的
            synchronized (PhotoSimilarAssist.this) {
                switch (type) {
                    
                case typeGroups:
                    parseGroupResult(buf, session);
                    break;

                case typeCounts:
                    handleCounts(buf, session);
                    break;

                case typeProgress:
                    handleProgress(buf, session);
                    break;
                case typeSingle:
                	parseSingleResult(buf, session);
                    break;
                default:
                    break;

                }
                return;
            }
    }
    
    /**
     * Payload after the header: int id, int groupId, int native type, int item count, then per
     * item a length-prefixed path, int kind, int count, long modified and long size. Parsing
     * errors are swallowed, and no group is reported for that message.
     */
    private void parseGroupResult(ByteBuffer buf, int session) {
        try {
            buf.order(ByteOrder.BIG_ENDIAN);
            SimilarGroup grpResult = new SimilarGroup();
            grpResult.id = buf.getInt();
            grpResult.groupId = buf.getInt();
            int nativeType = buf.getInt();
            grpResult.type = toGroupType(nativeType);
            grpResult.items = new ArrayList<SimilarGroup.GroupItem>();
            int arrayCount = buf.getInt();
            int maxCount = 0;
            for (int i = 0; i < arrayCount; i++) {
                SimilarGroup.GroupItem groupItem = new SimilarGroup.GroupItem();
                groupItem.path = readString(buf);
                // Collapses doubled separators, e.g. "/sdcard//DCIM/a.jpg" becomes
                // "/sdcard/DCIM/a.jpg".
                groupItem.path = groupItem.path.replace("//", "/");
                groupItem.kind = buf.getInt();
                groupItem.count = buf.getInt();
                groupItem.modified = buf.getLong();
                groupItem.size = buf.getLong();
                grpResult.items.add(groupItem);  
                // bestIndex is the first item with the strictly highest count. Counts 3, 7, 7 give
                // index 1, and if no count exceeds 0 it keeps the default 0.
                if (groupItem.count > maxCount) { //找出最佳照片的序号
                    maxCount = groupItem.count;
                    grpResult.bestIndex = i;
                }
            }
            if (listener != null) {
                listener.onGroupFound(grpResult);
            }
            
        } catch (Exception e) {

        }
    }
    
    /***
     * 解析单张照片的扫描结果
     * @param buf
     */
    private void parseSingleResult(ByteBuffer buf, int session) {
            // Payload: path, then ints for type, list, reason, best and score, then longs for
            // modified and size. Every field is read in order so the buffer position stays
            // correct, though only reason, score, modified and size reach the result.
            try {
                buf.order(ByteOrder.BIG_ENDIAN);
                SimilarGroup grpResult = new SimilarGroup();
                String path = readString(buf);
                path = path.replace("//", "/"); // 照片路径
                int nativeType = buf.getInt();
                int nativeList = buf.getInt();
                @SuppressWarnings("unused")
                int nativeReason = buf.getInt();
                @SuppressWarnings("unused")
                int nativeBest = buf.getInt();
                int nativeScore = buf.getInt();
                long modified = buf.getLong();
                long size = buf.getLong();
                // The group type comes from the reason bits, not the native type field. The single
                // item gets kind 4 and carries the score in count.
                grpResult.type = toPhotoType(nativeReason);
                grpResult.items = new ArrayList<SimilarGroup.GroupItem>();
                SimilarGroup.GroupItem groupItem = new SimilarGroup.GroupItem();
                groupItem.modified = modified;
                groupItem.path = path;
                groupItem.kind = 4;
                groupItem.size = size;
                groupItem.count = nativeScore;
                grpResult.items.add(groupItem);
                if (listener != null) {
                    listener.onGroupFound(grpResult);
                }
                
            } catch (Exception e) {

            }
    }
    
    /**
     * Payload: int result, int progress, string path. The path is read but not passed on. A
     * negative length is only logged, and the listener is still called with the result as the
     * command and then the progress.
     */
    private void handleProgress(ByteBuffer buf, int session) {
        buf.order(ByteOrder.BIG_ENDIAN);
        int result = buf.getInt();
        int progress = buf.getInt();
        String path = null;
        try {
            path = readString(buf);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onProgressUpdate(result, progress);
        }
    }
    
    private void handleCounts(ByteBuffer buf, int session) {
        buf.order(ByteOrder.BIG_ENDIAN);
        int result = buf.getInt();
        int count = buf.getInt();
        if (listener != null) {
            listener.onCountChanged(result, count);
        }
    }
    
    /**
     * Reads a big-endian short length followed by that many bytes, decoded with the platform
     * default charset. A length of 0 yields an empty string without touching the buffer.
     */
    public static final String readString(ByteBuffer buf) throws IOException {
        short len = buf.getShort();
        if (len < 0) {
            throw new IOException("PhotoSimilarAssist readString: invalid string len: " + len);
        }
        if (len == 0) {
            return "";
        }
        byte[] data = new byte[len];
        buf.get(data);
        return new String(data);
    }
    
    /**
     * Checks run in order, so earlier bits win. Blur or low contrast gives BLUR, so 0x0A (dark
     * plus contrast) is BLUR. Dark or bright gives DARK_BRIGHT, so 0x12 is DARK_BRIGHT. The
     * no-keypoint bit alone gives SIMPLE, and anything else, including 0, falls back to BLUR.
     */
    private static final int toPhotoType(int result) {
        if ((result & 1) == 1 || (result & 8) == 8) {
            return IPhotoSimilar.EnumPhotoSimilarType.BLUR.getFlag();
                    
        } else if (((result & 2) == 2) || ((result & 4) == 4)) {
            return IPhotoSimilar.EnumPhotoSimilarType.DARK_BRIGHT.getFlag();
            
        } else if ((result & 16) == 16) {
            return IPhotoSimilar.EnumPhotoSimilarType.SIMPLE.getFlag();
        }
        
        return IPhotoSimilar.EnumPhotoSimilarType.BLUR.getFlag();
    }
    
    /**
     * Native codes 0, 2 and 3 match the NATIVE_TYPE_* constants, and 5 maps to SNAPSHOT. Any other
     * code, e.g. 1, maps to OTHER.
     */
    private static final int toGroupType(int type) {
        switch(type) {
        case 0:
            //多张拍摄
            return IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING.getFlag();
        case 2:
            //高速连拍
            return IPhotoSimilar.EnumPhotoSimilarType.CONTINUOUS_SHOOTING.getFlag();
        case 3:
            return IPhotoSimilar.EnumPhotoSimilarType.BEAUTIFY_PHOTO.getFlag();
        case 5:
            return IPhotoSimilar.EnumPhotoSimilarType.SNAPSHOT.getFlag();
        } 
        return IPhotoSimilar.EnumPhotoSimilarType.OTHER.getFlag();
    }

    public static native int f1(String jniClass, String jniMethod,
            Object callback, String dataPath);

    public static native int f2(int session);
    public static native void f3(int session);
    public static native void f4(int session, int cmd, String uuid);
    public static native void f5(int session, int cmd, String path, int type);
    public static native void f6(int session, int cmd, String path, int type);
    public static native void f7(int session, int cmd, String path);
    public static native void f8(int session, int cmd, String path);
    /***
     * 分配crash 的内存
     * @param memSizeKb
     */
    public static native void f9(int memSizeKb);
    /**
     * 使用分配的内存
     */
    public static native void f10();
    /**
     * 提前初始化守护线程
     */
    public static native void f11();
    /**
     * 释放守护线程
     */
    public static native void f12(String json);
    /**
     * 根据时间戳获取 des_key
     * @param timeStamp
     */
    public static native String f14(long timeStamp);

    public static native long f15();
    
    public static native byte[] f13(String varPath);
    
    public static native long f22(byte[] firstVal); 
    
    public static native int f23(long fixHash, byte[] buf, int startIndex, int bufSize, byte[] interruptibly, int offset);
    
    public static native int f24(long fixHash, byte[] buf, int off);

    public static native void f25(long fixHash);
    
    public static native void f18(long buf);
    
    public static native byte[] f17(long buf);
    
    public static native void f16(long buf, byte[] destbuf, int off, int length);
    
    public static native byte[] f21(final byte[] textByte,  final int text_offset, final byte[] key, final int key_offset, final int text_length);
    
    public static native byte[] f20(final byte[] textByte,  final int text_offset, final byte[] key, final int key_offset, final int text_length);
    
    public static native boolean f26(final Object entity_context, final byte[] sha256_text, final byte[] hash_text);
    
    public static native String f27(final int objArrayIndex, final String param);
    
    public static native byte[] f19(byte[] src, final int offset, final int PLAIN_LENGTH);

    /**
     * One record decoded by listFiles; isValid treats a code of 0 as the only valid state.
     */
    public static class PhotoEntry {
        public String path;
        public int code;
        public long size;
        public long modifiedTime;

        public boolean isValid() {
            return code == 0;
        }
    }
}
