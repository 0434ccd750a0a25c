/*
 * Sets up the category layout and hands two callbacks to ViewMeasureHelper. One pads main_frame's
 * top by the height it receives, so the fragment starts below that height; the other finishes the
 * activity.
 */
package com.coloros.phonemanager.clear.category;

import android.os.Bundle;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.common.util.ViewMeasureHelper;
import com.coloros.phonemanager.common.widget.BaseActivity;

/** A category screen: a toolbar over the frame (main_frame) that holds the category's fragment. */
public abstract class CategoryBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_category_layout);
        ViewMeasureHelper.setup(this, height -> findViewById(R.id.main_frame).setPadding(0, height, 0, 0),
                v -> finish());
    }
}
