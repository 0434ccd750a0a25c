// Stand-in for the vendor UI kit's preference category (not served): the androidx category in a
// layout with the kit's top divider (coui_category_top_divider) over the title.
package com.coui.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

import com.coloros.phonemanager.R;

public class COUIPreferenceCategory extends PreferenceCategory {
    public COUIPreferenceCategory(Context context) {
        this(context, null);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.coui_preference_category);
    }
}
