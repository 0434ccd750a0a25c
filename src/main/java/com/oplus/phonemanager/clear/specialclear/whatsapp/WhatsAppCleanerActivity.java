/*
 * Fixes the row key to app_whatsapp, so this screen cleans that row's package whatever the intent
 * carries.
 */
package com.oplus.phonemanager.clear.specialclear.whatsapp;

import com.oplus.phonemanager.clear.specialclear.appclean.TopAppCleanerActivity;

/** The special clean of the chat app of row app_whatsapp. */
public class WhatsAppCleanerActivity extends TopAppCleanerActivity {

    @Override
    protected String getAppKey() {
        return "app_whatsapp";
    }
}
