/*
 * Gives the messenger clean its screen title from the app's strings; its category names come
 * unchanged from CleanerDataSet.
 */
package com.coloros.phonemanager.clear.specialclear.messenger;

import android.content.Context;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.specialclear.model.CleanerDataSet;

/** The messenger app's special clean. */
public class MessengerDataSet extends CleanerDataSet {
    public MessengerDataSet(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.clear_messenger_title);
    }
}
