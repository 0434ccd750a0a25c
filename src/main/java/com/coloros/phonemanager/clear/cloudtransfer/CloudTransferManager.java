/*
 * Scans the shared storage for files of at least 1 MiB with a video or document extension and
 * publishes them as two maps keyed by file URI. Each scan replaces the whole map at once. Scans
 * run one after another on a single daemon thread, queued by addListener and updateFinished, and
 * every listener callback comes from that thread. An item's transferring flag is copied from the
 * previous map into the new one, and updateFinished clears it for finished files.
 */
package com.coloros.phonemanager.clear.cloudtransfer;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.category.data.CategoryFormatter;
import com.coloros.phonemanager.clear.category.data.MediaUriResolver;
import com.coloros.phonemanager.clear.cloudtransfer.widget.CloudTransferItem;
import com.coloros.phonemanager.common.BaseApplication;
import com.coloros.phonemanager.common.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The large videos ("cloud_video") and documents ("cloud_file") on the shared storage that can be
 * moved to the cloud drive, and the count of files in transfer. The storage is scanned when a
 * screen starts listening and after each finished upload batch, one scan at a time; listeners hear
 * of it on the scanning thread.
 */
public class CloudTransferManager {
    private static final String TAG = "CloudTransferManager";
    public static final String KEY_VIDEO = "cloud_video";
    public static final String KEY_FILE = "cloud_file";
    /** Files from this size on count as large. */
    private static final long LARGE_FILE_SIZE = 1024 * 1024;
    private static final int PREVIEW_COUNT = 10;
    /**
     * Matched against the lower-cased extension; the video set is tried before the document set.
     */
    private static final Set<String> VIDEO_TYPES =
            Set.of("mp4", "mkv", "avi", "mov", "3gp", "wmv", "flv", "webm", "m4v", "ts");
    private static final Set<String> DOCUMENT_TYPES =
            Set.of("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "odt", "epub");
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile CloudTransferManager instance;

    /**
     * A copy-on-write list lets screens add or remove listeners while the scan thread loops over
     * them; a loop already running keeps its snapshot.
     */
    private final List<CloudTransferListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One thread, so scans and updateFinished's tasks run strictly in the order they were queued.
     * As a daemon thread, it does not keep the JVM alive.
     */
    private final ExecutorService scanner = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CloudTransferScan");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Replaced whole and never changed after publishing, apart from item flags, so a reader sees
     * either the old map or the new one. It stays empty until the first scan ends.
     */
    private volatile Map<String, Map<Uri, CloudTransferItem>> categories = Collections.emptyMap();
    private volatile int transferCount;

    /**
     * Per scan, the calls come in this order: onLoadStart, then onLoadFinish with onUpdateStart,
     * then onUpdateFinish after the new map is published, or onUpdateError if the scan throws.
     */
    public interface CloudTransferListener {
        default void onLoadStart() {
        }

        default void onLoadFinish() {
        }

        default void onUpdateStart() {
        }

        default void onUpdateFinish() {
        }

        default void onUpdateError() {
        }
    }

    public static CloudTransferManager getInstance() {
        if (instance == null) {
            synchronized (CloudTransferManager.class) {
                if (instance == null) {
                    instance = new CloudTransferManager();
                }
            }
        }
        return instance;
    }

    /** Adds the listener and scans the storage again, so that the new screen sees it as it is. */
    public void addListener(CloudTransferListener listener) {
        listeners.add(listener);
        // The listener is added first, so it hears the queued scan; the scan runs later on the
        // scan thread, not in this call.
        scanner.execute(this::scan);
    }

    public void removeListener(CloudTransferListener listener) {
        listeners.remove(listener);
    }

    public long getTotalSize() {
        long size = 0;
        // categories is read once, so the sum comes from a single map even if a scan publishes
        // meanwhile.
        for (Map<Uri, CloudTransferItem> items : categories.values()) {
            for (CloudTransferItem item : items.values()) {
                size += item.getSize();
            }
        }
        return size;
    }

    /** The category's items by URI; empty for an unknown key. */
    public Map<Uri, CloudTransferItem> getItems(String key) {
        Map<Uri, CloudTransferItem> items = categories.get(key);
        return items == null ? Collections.emptyMap() : items;
    }

    public CloudCategoryInfo getCategoryInfo(String key) {
        Context context = BaseApplication.getAppContext();
        // Copied into a list, so sorting leaves the published map in its walk order.
        List<CloudTransferItem> items = new ArrayList<>(getItems(key).values());
        items.sort((first, second) -> Long.compare(second.getSize(), first.getSize()));
        boolean video = KEY_VIDEO.equals(key);
        CloudCategoryInfo info = new CloudCategoryInfo();
        info.title = context.getResources().getQuantityString(video
                ? R.plurals.clear_cloud_transfer_video_count : R.plurals.clear_cloud_transfer_file_count,
                items.size(), items.size());
        // Example: twelve videos give a title for 12, a size over all twelve, and previews of the
        // ten largest only.
        for (CloudTransferItem item : items) {
            info.size += item.getSize();
            if (info.previewList.size() < PREVIEW_COUNT) {
                info.previewList.add(new CloudCategoryInfo.CloudFileInfo(item.getFileId(),
                        video ? CategoryFormatter.TYPE_VIDEO : CategoryFormatter.TYPE_DOCUMENT));
            }
        }
        info.hasPreview = !items.isEmpty();
        return info;
    }

    /** The number of files in transfer (the toolbar badge). */
    public int getTransferCount() {
        return transferCount;
    }

    public void setTransferCount(int count) {
        transferCount = count;
    }

    /** The same count as getTransferCount, under the name the upload service uses. */
    public int getCurrentNum() {
        return transferCount;
    }

    public void setCurrentNum(int count) {
        transferCount = count;
    }

    /** A batch has finished: its files are no longer in transfer, and the storage is scanned again. */
    public void updateFinished(List<Uri> successUris, List<Uri> failUris) {
        // The task below gets its own list of both outcomes, taken now.
        List<Uri> finished = new ArrayList<>(successUris);
        finished.addAll(failUris);
        // Cleared on the current map right away, so readers see the change before any rescan.
        for (Map<Uri, CloudTransferItem> items : categories.values()) {
            for (Uri uri : successUris) {
                setNotTransferring(items.get(uri));
            }
            for (Uri uri : failUris) {
                setNotTransferring(items.get(uri));
            }
        }
        // The executor has one thread, so this task runs only after a scan that was in progress
        // has published. The task clears the copied flags in that map, then scans again.
        scanner.execute(() -> {
            // A scan that was running may have replaced the map with the old flags.
            for (Map<Uri, CloudTransferItem> items : categories.values()) {
                for (Uri uri : finished) {
                    setNotTransferring(items.get(uri));
                }
            }
            scan();
        });
    }

    private static void setNotTransferring(CloudTransferItem item) {
        if (item != null) {
            item.setTransferring(false);
        }
    }

    private void scan() {
        try {
            for (CloudTransferListener listener : listeners) {
                listener.onLoadStart();
            }
            // The result is built in a fresh map and published only after the walk, so a failed
            // walk leaves the old map in place.
            Map<String, Map<Uri, CloudTransferItem>> found = new LinkedHashMap<>();
            found.put(KEY_VIDEO, new LinkedHashMap<>());
            // Both keys are always present, video first, so looking up either key in a published
            // map never returns null.
            found.put(KEY_FILE, new LinkedHashMap<>());
            walk(Environment.getExternalStorageDirectory(), found);
            for (CloudTransferListener listener : listeners) {
                listener.onLoadFinish();
                listener.onUpdateStart();
            }
            categories = found;
            AppLogger.debug(TAG, "scan: videos " + found.get(KEY_VIDEO).size()
                    + " files " + found.get(KEY_FILE).size());
            for (CloudTransferListener listener : listeners) {
                listener.onUpdateFinish();
            }
        } catch (RuntimeException e) {
            AppLogger.error(TAG, "scan: " + e);
            for (CloudTransferListener listener : listeners) {
                listener.onUpdateError();
            }
        }
    }

    /** Walks the folder, leaving out hidden ones and the apps' private data under Android/. */
    private void walk(File folder, Map<String, Map<Uri, CloudTransferItem>> found) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Runs at every depth: any name starting with a dot, and any entry named exactly
            // Android wherever it is, is skipped along with everything it contains.
            if (file.getName().startsWith(".") || file.getName().equals("Android")) {
                continue;
            }
            // Folders are walked whole; files under LARGE_FILE_SIZE are dropped before their
            // extension is read.
            if (file.isDirectory()) {
                walk(file, found);
            } else if (file.length() >= LARGE_FILE_SIZE) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                // Takes the text after the last dot: report.final.pdf gives pdf, and a name
                // without a dot is compared whole.
                String type = name.substring(name.lastIndexOf('.') + 1);
                String key = VIDEO_TYPES.contains(type) ? KEY_VIDEO : DOCUMENT_TYPES.contains(type) ? KEY_FILE : null;
                if (key != null) {
                    Uri uri = MediaUriResolver.getUri(BaseApplication.getAppContext(), file.getPath());
                    CloudTransferItem item = new CloudTransferItem(file.getPath(), file.length());
                    // A file in transfer stays in transfer across scans.
                    CloudTransferItem known = getItems(key).get(uri);
                    // getItems still reads the map from before this scan, since found is published
                    // only after the walk ends; known.isDisabled is the old transferring flag.
                    item.setTransferring(known != null && known.isDisabled());
                    found.get(key).put(uri, item);
                }
            }
        }
    }
}
