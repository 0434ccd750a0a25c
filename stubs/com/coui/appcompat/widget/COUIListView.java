// Stand-in for the vendor UI kit's list view (not served): the Android ListView.
package com.coui.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class COUIListView extends ListView {
    public COUIListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told of each item a sliding multi-choice passes over. */
    public interface a_2 {
        void a(int position, View view);
    }
}
