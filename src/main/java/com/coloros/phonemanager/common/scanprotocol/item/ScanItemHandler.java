/*
 * A scan item that produces its own ScanResult through buildResult, with applyOptimizeResult and
 * getOrder left to subclasses.
 */
package com.coloros.phonemanager.common.scanprotocol.item;

import android.content.Context;

/** A scan item the check optimises itself: the optimise gives a {@link ScanResult}. */
public abstract class ScanItemHandler extends ScanItem {

    public abstract ScanResult buildResult(Context context);

    public abstract void applyOptimizeResult(Context context);

    public abstract int getOrder();
}
