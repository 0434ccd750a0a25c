/*
 * Makes a cell a square of the width given at construction, with the spacing as its end margin,
 * then sets the params back so the cell lays out again.
 */
package com.coloros.phonemanager.common.layout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the cells of a preview row: each a square of the screen's item width, with the spacing
 * after it.
 */
public class ItemLayoutAdjuster {
    private final int itemWidth;

    public ItemLayoutAdjuster(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void adjust(View item, int spacing) {
        // The item's parent must give it margin layout params, or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
        params.width = itemWidth;
        params.height = itemWidth;
        params.setMarginEnd(spacing);
        item.setLayoutParams(params);
    }
}
