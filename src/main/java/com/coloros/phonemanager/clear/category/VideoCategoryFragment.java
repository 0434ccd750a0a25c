/*
 * Walks the shared storage on a background thread, collects files whose extension is in
 * VIDEO_EXTENSIONS, sorts them by size and posts the result to the main thread. show then writes
 * the count and total into the summary and fills the list with one name-and-size row per file.
 */
package com.coloros.phonemanager.clear.category;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.utils.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The videos on the shared storage, largest first, with their total (category CATEGORY_TYPE 4).
 * The storage is walked off the main thread.
 */
public class VideoCategoryFragment extends Fragment {
    private static final List<String> VIDEO_EXTENSIONS =
            Arrays.asList("mp4", "m4v", "3gp", "mkv", "webm", "avi", "mov", "ts", "flv", "wmv");
    /**
     * Carries the finished walk back to the main thread, where the views may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.clear_video_category, container, false);
        // The walk starts on every onCreateView, and each run writes into the view it was created
        // with.
        new Thread(() -> {
            List<File> videos = new ArrayList<>();
            find(Environment.getExternalStorageDirectory(), videos);
            // Largest first: files of 5, 20 and 8 MB end up as 20, 8, 5.
            videos.sort((a, b) -> Long.compare(b.length(), a.length()));
            mainHandler.post(() -> show(view, videos));
        }, "VideoCategory").start();
        return view;
    }

    private void show(View view, List<File> videos) {
        // The walk can end after the fragment has left, and requireContext and getResources would
        // then fail, so nothing is shown.
        if (!isAdded()) {
            return;
        }
        long total = 0;
        List<String> rows = new ArrayList<>();
        for (File video : videos) {
            total += video.length();
            rows.add(video.getName() + "  " + SizeFormatter.format(requireContext(), video.length()));
        }
        ((TextView) view.findViewById(R.id.summary)).setText(getResources().getQuantityString(
                R.plurals.clear_video_summary, videos.size(), videos.size(), SizeFormatter.format(requireContext(), total)));
        ((ListView) view.findViewById(R.id.item_listview)).setAdapter(
                new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
    }

    private static void find(File dir, List<File> videos) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that cannot be read, and that folder is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                find(file, videos);
            } else {
                String name = file.getName().toLowerCase(Locale.ROOT);
                // Compares the lower-cased text after the last dot: Clip.MP4 gives mp4, and a name
                // without a dot is compared whole.
                if (VIDEO_EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1))) {
                    videos.add(file);
                }
            }
        }
    }
}
