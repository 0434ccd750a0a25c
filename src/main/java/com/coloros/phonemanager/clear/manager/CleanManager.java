/*
 * Holds a single TrashModel for the whole process, built from the application context on the first
 * getInstance call. Every screen therefore registers on, and reads, the same scan, selection and
 * clean state.
 */
package com.coloros.phonemanager.clear.manager;

import android.content.Context;

import com.coloros.phonemanager.clear.model.TrashModel;

/** The app's one clean model, shared by the clean screens. */
public class CleanManager {
    private static CleanManager instance;
    private final TrashModel trashModel;

    private CleanManager(Context context) {
        trashModel = new TrashModel(context.getApplicationContext());
    }

    public static synchronized CleanManager getInstance(Context context) {
        if (instance == null) {
            instance = new CleanManager(context);
        }
        return instance;
    }

    public TrashModel getTrashModel(Context context) {
        return trashModel;
    }
}
