/*
 * Receives the events TrashModel sends: onCleanStart when a clean begins, onCleanProgress with the
 * bytes removed, and onDataLoaded with fresh totals after a scan, a selection change or a clean.
 */
package com.coloros.phonemanager.clear.listener;

import com.coloros.phonemanager.clear.model.ClearResult;

/**
 * Told of the trash model's scans and cleans, on the main thread. Each event is a no-op here, so a
 * listener overrides only what it shows.
 */
public abstract class CleanListener {
    public void onCleanStart(int scanType) {
    }

    public void onCategoryChanged(int cleanType, boolean hasChild) {
    }

    public void onCategoryUpdated(int scanType, boolean hasChild) {
    }

    public void onCleanProgress(int cleanType, long size, boolean hasChild) {
    }

    public void onDataLoaded(int scanType, ClearResult clearResult) {
    }
}
