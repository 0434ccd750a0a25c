/*
 * Shows a title and a summary in a RelativeLayout inflated from clear_photo_stage_view, with M5
 * padding above and below and a minimum height taken from clear_stage_min_height.
 */
package com.coloros.phonemanager.clear.photoclear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coloros.phonemanager.clear.R;

public class PhotoClearStageView extends RelativeLayout {

    private TextView titleView;
    private TextView summaryView;

    public PhotoClearStageView(Context context) {
        this(context, null);
    }

    public PhotoClearStageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final View view =
                LayoutInflater.from(context).inflate(R.layout.clear_photo_stage_view, this, true);
        setPadding(
                0,
                getResources().getDimensionPixelSize(R.dimen.M5),
                0,
                getResources().getDimensionPixelSize(R.dimen.M5));
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.clear_stage_min_height));

        // With attachToRoot true the inflated root is this view, so both text views are found
        // among its children and the setters work right after construction.
        titleView = (TextView) view.findViewById(R.id.title);
        summaryView = (TextView) view.findViewById(R.id.summary);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSummary(int resId) {
        summaryView.setText(resId);
    }

    /**
     * Returns the current title text, whichever setTitle overload set it.
     */
    public CharSequence getTitleText() {
        return titleView.getText();
    }
}
