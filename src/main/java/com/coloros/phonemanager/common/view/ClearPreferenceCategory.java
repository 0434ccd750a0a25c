package com.coloros.phonemanager.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.coloros.phonemanager.common.R;
import com.coui.appcompat.preference.COUIPreferenceCategory;

/**
 * Whether to show the top line of the clear category
 */
public class ClearPreferenceCategory extends COUIPreferenceCategory {

    private boolean showDivider = false;

    public ClearPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View divider = holder.findViewById(R.id.coui_category_top_divider);
        // Clear the top divider unless setShowDivider(true) was called before this bind.
        holder.setDividerAllowedAbove(false);
        if (!showDivider) {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * set If need show top divider
     *
     * @param showDivider If need show top divider
     */
    public void setShowDivider(boolean showDivider) {
        // Read only in onBindViewHolder, so a change shows after the category is bound again.
        this.showDivider = showDivider;
    }
}
