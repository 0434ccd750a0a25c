/*
 * Collects the list positions that have been on screen and logs how many there are. onResume makes
 * this the list's scroll listener, onPause only logs the count, and release removes the listener,
 * drops the list and empties the set, after which onResume does nothing.
 */
package com.coloros.phonemanager.common.exposure;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ListView;

import com.coloros.phonemanager.common.log.AppLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * Counts the list items a user has seen while the screen is in front and logs the count when it
 * leaves.
 */
public class ExposureHelper implements AbsListView.OnScrollListener {
    private static final String TAG = "ExposureHelper";
    private final String screen;
    private ListView listView;
    /**
     * Holds positions in a set, so a row scrolled past again counts once. onPause leaves the set
     * as it is, so each count covers everything seen since construction or the last release.
     */
    private final Set<Integer> exposed = new HashSet<>();

    public ExposureHelper(Activity activity, ListView listView) {
        this.screen = activity.getClass().getSimpleName();
        this.listView = listView;
    }

    public void onResume() {
        if (listView != null) {
            listView.setOnScrollListener(this);
        }
    }

    public void onPause() {
        AppLogger.debug(TAG, screen + " exposed items: " + exposed.size());
    }

    public void release() {
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView = null;
        }
        exposed.clear();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 3 with 4 visible adds positions 3 to 6.
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            exposed.add(i);
        }
    }
}
