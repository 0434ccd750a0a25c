/*
 * Entry point of the photo cleaning SDK, holding its configuration in static fields set by static
 * setters (authorization code, unique device ID, log level and tag, cloud server choice, network,
 * cache and native-loader flags) and handing out feature objects through a lazily created
 * singleton. queryInterface checks in a fixed order: native library loaded, authorization code
 * accepted by AuthChecker, unique ID non-empty; only then does it map the requested class to a
 * provider. A pluggable delete callback decides how files are removed through funcDelete.
 */
package com.qihoo.cleandroid.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.cleandroid.sdk.i.IDeleteFunc;
import com.qihoo.cleandroid.sdk.i.IPhotoCompress;
import com.qihoo.cleandroid.sdk.i.IPhotoCompressBase;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;
import com.qihoo.cleandroid.sdk.i.IPhotoBase;
import com.qihoo360.mobilesafe.opti.photosimilar.PhotoSimilarAssist;

import java.io.File;

import mobilesmart.sdk.AuthChecker;
import mobilesmart.sdk.PhotoBaseProvider;
import mobilesmart.sdk.PhotoCompressProvider;
import mobilesmart.sdk.PhotoExtraService;
import mobilesmart.sdk.PhotoExtraServiceProvider;
import mobilesmart.sdk.PhotoFeatureService;
import mobilesmart.sdk.PhotoFeatureServiceProvider;
import mobilesmart.sdk.PhotoSimilarProvider;
import mobilesmart.sdk.PhotoToolService;
import mobilesmart.sdk.PhotoToolServiceProvider;
import mobilesmart.sdk.SdkLog;

/**
 *
 * <p/>图片清理SDK的接入主类,可通过原生模式调用
 */
public class MobileSmart {
    /**
     * Created once by getInstance; the Context passed on the first call is kept and contexts
     * passed later are ignored.
     */
    private static MobileSmart instance;
    /**
     * Guards only the creation of the singleton inside getInstance.
     */
    private static Object lock = new Object();
    /**
     * Read on every queryInterface call rather than at construction, so it may be set before or
     * after getInstance but must be set before querying.
     */
    private static String authorCode;
    private Context context;
    private static boolean netWorkEnable = true;

    public final static boolean HW_COMPILE = true;

    /**
     * 日志打印级别: 无
     */
    public static final int LOG_LEVEL_NONE = 0;
    /**
     * 日志打印级别: 基本级别，如使用的功能入口等
     */
    public static final int LOG_LEVEL_BEHAVIOR = 1;
    /**
     * 日志打印级别: 详细级别，如执行过程中的状态等
     */
    public static final int LOG_LEVEL_FULL = 2;

    /**
     * Empty by default, which makes queryInterface throw until setUniqueId stores a non-empty
     * value.
     */
    public static String sUniqueId = "";

    /**
     * 云端服务器默认
     */
    public static final int CLOUD_SERVER_DEFAULT = 0;
    /**
     * 云端服务器通用
     */
    public static final int CLOUD_SERVER_UNIVERSAL = 1;
    /**
     * 云端服务器欧洲地区
     */
    public static final int CLOUD_SERVER_EU = 2;
    /**
     * 云端服务器美国地区
     */
    public static final int CLOUD_SERVER_USA = 3;
    //云端服务器类型
    public static int sCloudServer = CLOUD_SERVER_DEFAULT;

    //扩展loadlibrary接口
    public static INativeLoader sNativeLoader;
    //标记是否使用自定义loadlibrary,默认不开启
    public static boolean sNativeLoadCustom = false;
    //autostat
    public static boolean sAutoStatEnable = true;


    public static boolean sIgnoreNoTimePhoto = false;

    //打印的标签名
    public static String sLogTag = "clear_sdk_photo";


    /**
     * 是否使用图片分类缓存
     */
    private static boolean photoSimilarUseCache = false;

    /**
     * Null until setDeleteFunc is called; while null, funcDelete returns false without touching
     * the file.
     */
    private static IDeleteFunc deleteFunc = null;


    /**
     * 图片清理SDK的接入主类构造函数。
     * @param context 安卓系统的context
     */
    private MobileSmart(Context context) {
        this.context = context;
        // The native library load is attempted here, once with the singleton; queryInterface
        // refuses to work if it did not succeed.
        PhotoSimilarAssist.tryLoadNativeLib(context);
    }

    /**
     * 供开发者调用，获取接入主类的实例
     *
     * @param context 安卓系统的context
     * @return the real instance of MobileSmart
     */
    public static MobileSmart getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                // Second check inside the lock stops two threads that both saw null outside it
                // from each creating an instance.
                if (instance == null) {
                    instance = new MobileSmart(context);
                }
            }
        }
        return instance;
    }

    /**
     * 接入主类的功能函数. 调用该函数获取不同的功能接口的实例对象，以便调用具体的功能函数
     *
     * @param theInterface 功能接口类对象
     * @return 功能接口类对象的具体实例，不支持的接口返回null
     * @throws SecurityException so库未加载、授权码错误或过期、未设置唯一ID时抛出
     */
    public Object queryInterface(Class<?> theInterface) {
        // The native library check comes first, so a failed load is reported even when the
        // authorization code or unique ID is also wrong.
        if (!PhotoSimilarAssist.isNativeLibLoaded()) {
            throw new SecurityException("clear_sdk so not native loaded ");
        }
        // A result of 0 means a wrong code and 2 an expired one; any other result lets the call
        // continue.
        int code = AuthChecker.check(context, authorCode);
        if (0 == code) {
            throw new SecurityException("clear_sdk authorization code error, " +
                    "please set right authorization code");
        } else if (2 == code) {
            throw new SecurityException("clear_sdk authorization code out of time ");
        }

        if (TextUtils.isEmpty(sUniqueId)) {
            throw new SecurityException("clear_sdk_photo Unique ID is not set. " +
                    "Please set it. " + "Note: Please ensure the uniqueness of the device.");
        }
        // Matching is by fully qualified class name; a class not listed below falls through and
        // returns null instead of throwing.
        String theName = theInterface.getName();
        SdkLog.log(1, "queryInterface: " + theName);
        if (theName.equals(IPhotoBase.class.getName())) {
            return PhotoBaseProvider.get(context, "");
        } else if (theName.equals(IPhotoSimilar.class.getName())) {
            return PhotoSimilarProvider.get(context, "");
        } else if (theName.equals(PhotoFeatureService.class.getName())) {
            return PhotoFeatureServiceProvider.get(context);
        } else if (theName.equals(PhotoToolService.class.getName())) {
            return PhotoToolServiceProvider.get(context);
        } else if (theName.equals(PhotoExtraService.class.getName())) {
            return PhotoExtraServiceProvider.get(context);
        } else if (theName.equals(IPhotoCompressBase.class.getName())) {
            // Both compression interfaces are served by the same provider call with the "compress"
            // key, so either class gets an object from that provider.
            return PhotoCompressProvider.get(context, "compress");
        } else if (theName.equals(IPhotoCompress.class.getName())) {
            return PhotoCompressProvider.get(context, "compress");
        }
        return null;
    }

    /**
     * 设置用于删除指定文件的回调，
     * MobileSmart.funcDelete会通过该回调进行删除
     */
    public static void setDeleteFunc(IDeleteFunc f) {
        deleteFunc = f;
    }

    /**
     * Delegates deletion entirely to the callback and returns its result; without a callback
     * nothing is deleted and false comes back.
     */
    public static boolean funcDelete(File f) {
        if (deleteFunc != null)
            return deleteFunc.deleteFile(f);
        else
            return false;
    }

    /**
     * 设置授权码
     *
     * @param code 授权码字符串
     */
    public static void setAuthorCode(String code) {
        authorCode = code;
    }

    /**
     * 设置是否使用自定义so加载机制
     *
     * @param enable true 开启 false 关闭
     */
    public static void setNativeLoadCustom(boolean enable) {
        sNativeLoadCustom = enable;
    }

    /**
     * 日志开关，开启时日志级别为LOG_LEVEL_FULL，关闭时为LOG_LEVEL_NONE
     *
     * @param enable true(开启) / false(关闭)
     */
    public static void setLogSwitch(boolean enable) {
        // The switch only picks the two extreme levels; setDebugLevel is needed for the middle
        // LOG_LEVEL_BEHAVIOR.
        SdkLog.level = enable ? LOG_LEVEL_FULL : LOG_LEVEL_NONE;
    }

    /**
     * 设置外部so加载接口
     * 设置完毕后可以再调用{@link #setNativeLoadCustom(boolean)}
     * @param l 参见{@link MobileSmart.INativeLoader}
     */
    public static void setNativeLoad(INativeLoader l) {
        sNativeLoader = l;
    }

    /**
     * 外部loadLibrary接口
     */
    public static interface INativeLoader {
        /**
         * load native library @a name
         *
         * @param context see {@link Context}
         * @param name    指定要load的library 名称
         * @return true 加载成功 or false
         */
        public boolean loadNativeLibrary(Context context, String name);
    }

    /**
     * 设置唯一ID，该ID用于区分不同设备，未设置时queryInterface会抛出异常
     *
     * @param id 该ID可以由开发者定义，需要该值唯一标识1台设备。
     */
    public static void setUniqueId(String id) {
        sUniqueId = id;
    }

    /**
     * 设置sIgnoreNoTimePhoto标记，默认为false
     *
     * @param enable true / false(默认)
     */
    public static void setIgnoreNoTimePhoto(boolean enable) {
        sIgnoreNoTimePhoto = enable;
    }

    /**
     * 自定义设置云端服务器
     *
     * @param type 参见CLOUD_SERVER_*系列宏定义
     */
    public static void setCloudServer(int type) {
        // Stored as given without checking it against the CLOUD_SERVER_* constants.
        sCloudServer = type;
    }


    /**
     * 是否允许联网
     *
     * @param flag true允许联网，false不允许联网
     */
    public static void setNetWorkEnable(boolean flag) {
        netWorkEnable = flag;
    }

    /**
     * 是否允许联网
     *
     * @return true允许联网，false不允许联网
     */
    public static boolean isNetWorkEnable() {
        return netWorkEnable;
    }
    /**
     * 设置需要打印的日志级别
     *
     * @param level 0: 无日志信息、1：基本log输出、2：详细log输出、
     */
    public static void setDebugLevel(int level) {
        // Writes the same SdkLog.level as setLogSwitch, so whichever of the two is called last
        // decides the level; any int is accepted.
        SdkLog.level = level;
    }

    /**
     * 设置清理SDK的日志名称，便于不同库间区分
     *
     * @param tagName 清理SDK的日志名称
     */
    public static void setTagName(String tagName) {
        sLogTag = tagName;
    }


    public static void setAutoStatisticsEnable(boolean enable) {
        sAutoStatEnable = enable;
    }

    public static boolean isPhotoSimilarUseCache() {
        return photoSimilarUseCache;
    }

    /**
     * 设置图片分类是否使用缓存
     *
     * @param enable true(允许) / false(默认不允许)
     */
    public static void setPhotoSimilarUseCache(boolean enable) {
        photoSimilarUseCache = enable;
    }


    /**
     * 获取SDK的版本号
     *
     * @return 清理SDK的版本号
     */
    public static String getVersionName() {
        return "1.7.5";
    }
}
