/*
 * Wraps android.app.SearchManager to find the web search activity and to query suggestions for a
 * SearchableInfo, with or without a result limit; each constructor and method throws a
 * RuntimeException.
 */
package com.oplus.wrapper.app;

import android.app.SearchableInfo;
import android.content.ComponentName;
import android.database.Cursor;

public class SearchManager {
    public SearchManager(android.app.SearchManager searchManager) {
        throw new RuntimeException("stub");
    }

    public ComponentName getWebSearchActivity() {
        throw new RuntimeException("stub");
    }

    public Cursor getSuggestions(SearchableInfo searchable, String query) {
        throw new RuntimeException("stub");
    }

    public Cursor getSuggestions(SearchableInfo searchable, String query, int limit) {
        throw new RuntimeException("stub");
    }
}
