/*
 * AbsSelfProtectService returns getBinder from onBind and calls releaseBinder once the binding
 * ends.
 */
package com.coloros.phonemanager.library_clean.core.common;

import android.os.IBinder;

/**
 * The work behind one clean service binding: the binder it hands to clients and its release.
 */
public interface CleanManager {
    IBinder getBinder();

    void releaseBinder();
}
