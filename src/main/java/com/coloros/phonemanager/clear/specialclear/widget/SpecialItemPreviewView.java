/*
 * Shows a row of square placeholder cells, one per file path, and can grow open with an animation.
 * configure sets how many cells fit and an optional adjuster. setPreviewListImage then rebuilds
 * the row from a set of paths. expandWithAnimation animates the view's own height up to the
 * subclass's getItemHeight.
 */
package com.coloros.phonemanager.clear.specialclear.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.widget.clear.IconItemView;
import com.coloros.phonemanager.common.layout.ItemLayoutAdjuster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * A row of up to spanCount photo cells, in path order, in the child clear_detail_item_layout.
 */
public abstract class SpecialItemPreviewView extends SpecialItemView {
    private final LinearLayout itemLayout;
    /**
     * Used until configure is called.
     */
    private int spanCount = 4;
    private ItemLayoutAdjuster itemAdjuster;

    public SpecialItemPreviewView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.clear_special_item_preview, this);
        itemLayout = findViewById(R.id.clear_detail_item_layout);
    }

    /** At most ten cells. */
    public void configure(int spanCount, ItemLayoutAdjuster adjuster) {
        // For example, 12 becomes 10; values of 10 or less are kept as given.
        this.spanCount = Math.min(spanCount, 10);
        this.itemAdjuster = adjuster;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setPreviewListImage(HashSet<String> files) {
        // The old cells are removed first, so a null set leaves an empty row.
        itemLayout.removeAllViews();
        if (files == null) {
            return;
        }
        List<String> paths = new ArrayList<>(files);
        // Sorting makes the same set always show the same cells, whatever order the set iterates
        // in.
        Collections.sort(paths);
        int size = getResources().getDimensionPixelSize(R.dimen.clear_photo_preview_item_size);
        int spacing = getResources().getDimensionPixelSize(R.dimen.common_list_item_margin_right);
        // For example, six paths with spanCount 4 show the first four in sorted order; with fewer
        // paths than cells, all of them are shown.
        for (String path : paths.subList(0, Math.min(spanCount, paths.size()))) {
            IconItemView cell = new IconItemView(getContext(), null);
            // Every cell shows the same placeholder drawable; the path only gives the cell its
            // content description.
            cell.setIcon(path, R.drawable.clear_photo_preview_item);
            itemLayout.addView(cell, new LinearLayout.LayoutParams(size, size));
            // Without an adjuster the cells keep their plain square layout.
            if (itemAdjuster != null) {
                itemAdjuster.adjust(cell, spacing);
            }
        }
    }

    /** Grows from nothing to getItemHeight, then keeps that height. */
    public void expandWithAnimation(Animation.AnimationListener listener) {
        final int height = getItemHeight();
        // Needs layout params to be set already, so the view must be in a parent before this is
        // called.
        getLayoutParams().height = 1;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Never goes below 1 pixel. For example, a target of 200 at time 0.5 gives 100,
                // and the last frame sets the full 200, which the view keeps.
                getLayoutParams().height = Math.max(1, (int) (height * interpolatedTime));
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Reports that the animation changes the view's bounds, as each frame's height
                // step does.
                return true;
            }
        };
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        animation.setDuration(250);
        startAnimation(animation);
    }
}
