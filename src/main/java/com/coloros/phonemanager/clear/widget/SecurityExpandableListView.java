/*
 * An ExpandableListView for the clean screens that adds only the XML constructor, so layouts can
 * name it.
 */
package com.coloros.phonemanager.clear.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** The expandable list of the clean screens. */
public class SecurityExpandableListView extends ExpandableListView {
    public SecurityExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
