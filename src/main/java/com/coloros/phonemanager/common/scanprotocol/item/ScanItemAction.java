/*
 * Adds hand-run optimising to a scan item: ManualOptimizePreference casts its item to this type
 * and calls startOptimize on each click.
 */
package com.coloros.phonemanager.common.scanprotocol.item;

import android.content.Context;
import android.content.Intent;

/** A scan item the user optimises by hand: a screen to launch, or an optimise of its own. */
public abstract class ScanItemAction extends ScanItem {
    /**
     * Left to subclasses; nothing here reads or changes it.
     */
    protected int optimizeCount;
    private boolean manualLaunch;

    public void setManualLaunch(boolean manualLaunch) {
        this.manualLaunch = manualLaunch;
    }

    /** The screen that optimises the item, or null when {@link #startOptimize} does it. */
    public Intent getLaunchIntent() {
        return null;
    }

    public abstract void startOptimize(Context context);

    public abstract void applyOptimizeResult(Context context);

    public abstract int getOrder();
}
