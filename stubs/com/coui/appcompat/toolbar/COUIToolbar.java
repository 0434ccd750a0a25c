// Stand-in for the vendor UI kit's toolbar (not served): the androidx Toolbar.
package com.coui.appcompat.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class COUIToolbar extends Toolbar {
    public COUIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The kit centres the title on request; here the title stays at the start. */
    public void setIsTitleCenterStyle(boolean center) {
    }
}
