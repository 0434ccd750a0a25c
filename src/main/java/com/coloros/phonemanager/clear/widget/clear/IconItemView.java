/*
 * An image cell that shows a given drawable and uses the file's name as its content description;
 * resetIcon clears both.
 */
package com.coloros.phonemanager.clear.widget.clear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

/**
 * One cell of a preview row: the icon of a file, named for it.
 */
public class IconItemView extends AppCompatImageView {
    public IconItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetIcon() {
        setImageDrawable(null);
        setContentDescription(null);
    }

    public void setIcon(String path, int iconRes) {
        setImageResource(iconRes);
        // Only the last part of the path is used, for example "a.jpg" for "/sdcard/x/a.jpg".
        setContentDescription(new File(path).getName());
        setVisibility(View.VISIBLE);
    }
}
