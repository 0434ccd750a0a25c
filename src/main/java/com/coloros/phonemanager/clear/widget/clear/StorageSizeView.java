/*
 * Shows a size as two texts in one row, centered and aligned at the bottom: the number at a size
 * the caller gives, and the unit at a fixed size. setStorageText hides the unit for text that
 * carries its own; setStorageSizeAndUnit shows it again.
 */
package com.coloros.phonemanager.clear.widget.clear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A size in large type: the number, and its unit beside it in smaller type.
 */
public class StorageSizeView extends LinearLayout {
    /**
     * TextView.setTextSize with one argument takes sp, so the unit is always 16 sp.
     */
    private static final int UNIT_TEXT_SIZE = 16;
    private final TextView sizeView;
    private final TextView unitView;

    public StorageSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        sizeView = new TextView(context);
        unitView = new TextView(context);
        unitView.setTextSize(UNIT_TEXT_SIZE);
        addView(sizeView);
        addView(unitView);
    }

    /** The whole text at one size, with no separate unit. */
    public void setStorageText(String text, int textSize) {
        sizeView.setText(text);
        sizeView.setTextSize(textSize);
        unitView.setVisibility(View.GONE);
    }

    public void setStorageSizeAndUnit(String size, int textSize, String unit) {
        sizeView.setText(size);
        sizeView.setTextSize(textSize);
        unitView.setText(unit);
        unitView.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the number's size; the unit stays at 16 sp.
     */
    public void setStorageTextSize(int textSize) {
        sizeView.setTextSize(textSize);
    }
}
