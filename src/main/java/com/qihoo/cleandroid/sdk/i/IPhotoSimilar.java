/*
 * Contract for scanning photos and grouping similar ones into categories, together with the
 * option, category-type and callback types it uses. A caller builds a PhotoSimilarOption with
 * chained add and set calls, hands it over through setOption, registers a UiCallback and starts
 * the scan; items can be selected or deleted singly, per group or per whole category. The
 * callback's methods cover scan start, progress, each found group, completion, deletion and
 * selection changes. EnumPhotoSimilarType ties each category to an integer flag.
 */
package com.qihoo.cleandroid.sdk.i;

import android.os.Handler;

import com.qihoo.cleandroid.sdk.mobilesmart.entry.PhotoSimilarCategory;
import com.qihoo.cleandroid.sdk.mobilesmart.entry.PhotoSimilarGroupInfo;
import com.qihoo.cleandroid.sdk.mobilesmart.entry.PhotoSimilarItemInfo;

import java.util.ArrayList;
import java.util.List;

public interface IPhotoSimilar {
    void startScan();

    void stop();

    void destroy();

    void registerUiCallback(UiCallback callback);

    void unregisterUiCallback(UiCallback callback);

    PhotoSimilarCategory getCategory(EnumPhotoSimilarType category);

    void selectItem(PhotoSimilarItemInfo item, boolean select);

    void selectAll(PhotoSimilarCategory category, boolean select);

    void selectAll(PhotoSimilarGroupInfo group, boolean select);

    void deleteItem(PhotoSimilarItemInfo item);

    void deleteItems(PhotoSimilarGroupInfo group);

    void deleteItems(PhotoSimilarCategory category);

    boolean isScanning();

    void setUseCache(boolean useCache);

    void setCacheExpireTime(long expireTime);

    void setCacheOccurTime(long time);

    void uploadStatistics();

    void setOption(PhotoSimilarOption option);

    /**
     * Each list keeps insertion order and skips duplicates through a contains check, so adding the
     * same path twice leaves one entry; every add or set method returns this for chaining.
     */
    public static class PhotoSimilarOption {

        public List<String> scanPaths = new ArrayList<String>();

        //直接添加具体图片文件路径
        public List<String> scanImagePaths = new ArrayList<String>();

        public List<EnumPhotoSimilarType> scanTypes = new ArrayList<EnumPhotoSimilarType>();

        public PhotoSimilarOption addScanPath(String path) {
            if (!scanPaths.contains(path)) {
                scanPaths.add(path);
            }
            return this;
        }

        public PhotoSimilarOption addScanImageList(String imagePath) {
            if (!scanImagePaths.contains(imagePath)) {
                scanImagePaths.add(imagePath);
            }
            return this;
        }

        public PhotoSimilarOption addScanType(EnumPhotoSimilarType type) {
            if (!scanTypes.contains(type)) {
                scanTypes.add(type);
            }
            return this;
        }


        public PhotoSimilarOption setCallBackHandler(Handler handler) {
            this.mCallBackHandler = handler;
            return this;
        }

        /**
         * Public and null by default; setCallBackHandler is the chained way to fill it.
         */
        public Handler mCallBackHandler = null;

        public static final int SCAN_MODE_NORMAL = 0;
        public static final int SCAN_MODE_NEW = 1;
        public static final int SCAN_MODE_NEW_WITH_PEER = 2;

        /**
         * Starts at SCAN_MODE_NORMAL and can only be read, through getScanMode.
         */
        private int scanMode = 0;

        public int getScanMode() {
            return scanMode;
        }

    }

    /**
     * Each constant's flag equals its declaration position (0 to 7), which convertInt2Enum relies
     * on when it indexes its array by flag.
     */
    enum EnumPhotoSimilarType {
        OTHER(0),
        BEAUTIFY_PHOTO(1),
        CONTINUOUS_SHOOTING(2),
        MORE_SHOOTING(3),
        BLUR(4),
        DARK_BRIGHT(5),
        SIMPLE(6),
        SNAPSHOT(7);
        private int flag;

        EnumPhotoSimilarType(int value) {
            flag = value;
        }

        public int getFlag() {
            return flag;
        }

        /**
         * Returns the flag number instead of the constant name, e.g. BLUR.toString() gives "4".
         */
        public String toString() {
            return String.valueOf(flag);
        }

        /**
         * 根据传入的int值转化为对应的枚举类型
         */
        public static EnumPhotoSimilarType convertInt2Enum(int value) {
            EnumPhotoSimilarType[] allEnums = new EnumPhotoSimilarType[]{
                    OTHER,
                    BEAUTIFY_PHOTO,
                    CONTINUOUS_SHOOTING,
                    MORE_SHOOTING,
                    BLUR,
                    DARK_BRIGHT,
                    SIMPLE,
                    SNAPSHOT
            };
            // Values outside 0 to 7 fall back to 0, so 9 or -1 returns OTHER, while 5 returns
            // DARK_BRIGHT.
            if (value < OTHER.getFlag() || value > SNAPSHOT.getFlag()) {
                value = 0;
            }
            return allEnums[value];
        }

        /**
         * True only for flags 4 to 7 (BLUR, DARK_BRIGHT, SIMPLE, SNAPSHOT); 0 to 3 and any other
         * value give false.
         */
        public static boolean isOneGroupMode(int value) {
            if (value == BLUR.getFlag()
                    || value == DARK_BRIGHT.getFlag()
                    || value == SIMPLE.getFlag()
                    || value == SNAPSHOT.getFlag()
                ) {
                return true;
            }
            return false;
        }
    }

    interface UiCallback {
        void onScanStart();
        void onScanProgress(int progress, int angle, int speed, long paused);
        void onScanFoundOneGroup(EnumPhotoSimilarType category);
        void onScanFinishedAll();
        void onDeleteCompleted(boolean refresh);
        void onSelectStateChanged();
    }
}
