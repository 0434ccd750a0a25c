package com.coloros.phonemanager.clear.photoclear;

import android.os.Environment;

import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.safesdk.aidl.PhotoCategoryInfo;
import com.coloros.phonemanager.safesdk.aidl.PhotoGroupInfo;
import com.coloros.phonemanager.safesdk.aidl.PhotoItemInfo;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The photo-clean categories, keyed by the similar-photo type's flag
 * ({@link IPhotoSimilar.EnumPhotoSimilarType#getFlag()}). Each lookup walks the shared storage's
 * pictures. The photo SDK's native similarity engine is not here, so the similar photos
 * (MORE_SHOOTING, the type of the engine's normal similar groups) are the plainest kind a walk can
 * tell: pictures with the same bytes, one group each. The other types find nothing.
 */
public class PhotoCategoryManager {
    private static final String TAG = "PhotoCategoryManager";
    private static final List<String> PICTURE_EXTENSIONS =
            Arrays.asList("jpg", "jpeg", "png", "webp", "heic", "heif", "bmp", "gif");
    private static final PhotoCategoryManager INSTANCE = new PhotoCategoryManager();

    public static PhotoCategoryManager getInstance() {
        return INSTANCE;
    }

    /** Null for a category this manager does not fill. */
    public PhotoCategoryInfo getCategoryInfo(int categoryId) {
        if (categoryId != IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING.getFlag()) {
            return null;
        }
        // Only pictures of one size can have the same bytes, so only those are read.
        Map<Long, List<File>> bySize = new LinkedHashMap<>();
        walk(Environment.getExternalStorageDirectory(), bySize);
        Map<String, List<File>> byContent = new LinkedHashMap<>();
        for (List<File> sameSize : bySize.values()) {
            if (sameSize.size() < 2) {
                continue;
            }
            for (File picture : sameSize) {
                String digest = digest(picture);
                if (digest != null) {
                    byContent.computeIfAbsent(digest, key -> new ArrayList<>()).add(picture);
                }
            }
        }
        PhotoCategoryInfo info = new PhotoCategoryInfo();
        for (List<File> same : byContent.values()) {
            if (same.size() < 2) {
                continue;
            }
            PhotoGroupInfo group = new PhotoGroupInfo();
            for (File picture : same) {
                PhotoItemInfo item = new PhotoItemInfo();
                item.mImagePath = picture.getPath();
                item.mSize = picture.length();
                group.mItemList.add(item);
            }
            info.mGroupList.add(group);
            info.mCount += same.size();
        }
        return info;
    }

    private static void walk(File dir, Map<Long, List<File>> bySize) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, bySize);
            } else {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (PICTURE_EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1))) {
                    bySize.computeIfAbsent(file.length(), key -> new ArrayList<>()).add(file);
                }
            }
        }
    }

    private static String digest(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                md.update(buffer, 0, read);
            }
            return new BigInteger(1, md.digest()).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            AppLogger.e(TAG, "digest: " + e);
            return null;
        }
    }
}
