/*
 * Abstract base for the preview rows: a LinearLayout that can be built from code or from XML
 * attributes. Its subclasses report one item's height, which SpecialItemPreviewView grows to when
 * it expands.
 */
package com.coloros.phonemanager.clear.specialclear.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The base of the clean screens' preview rows.
 */
public abstract class SpecialItemView extends LinearLayout {
    public SpecialItemView(Context context) {
        super(context);
    }

    public SpecialItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The height of one item of the row. */
    protected abstract int getItemHeight();
}
