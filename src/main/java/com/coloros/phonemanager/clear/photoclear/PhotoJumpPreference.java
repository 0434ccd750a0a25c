/*
 * Shows a title and a status text on a list selector background, with M15 padding above and M5
 * below; the setters only update the two text views.
 */
package com.coloros.phonemanager.clear.photoclear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coloros.phonemanager.clear.R;

public class PhotoJumpPreference extends RelativeLayout {
    private TextView titleView;
    private TextView statusView;

    public PhotoJumpPreference(Context context) {
        this(context, null);
    }

    public PhotoJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        final View view =
                LayoutInflater.from(context)
                        .inflate(R.layout.clear_photo_jump_preference, this, true);
        setBackgroundResource(R.drawable.clear_group_list_selector_item);
        setPadding(
                0,
                getResources().getDimensionPixelSize(R.dimen.common_M15),
                0,
                getResources().getDimensionPixelSize(R.dimen.common_M5));

        // With attachToRoot true the inflated root is this view itself, so both text views are
        // looked up among its own children.
        titleView = (TextView) view.findViewById(R.id.title);
        statusView = (TextView) view.findViewById(R.id.status_text);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * The status is set only from a String, while the title is set only from a resource id.
     */
    public void setStatusText(String status) {
        statusView.setText(status);
    }
}
