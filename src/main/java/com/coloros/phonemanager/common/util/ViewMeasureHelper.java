package com.coloros.phonemanager.common.util;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.coloros.phonemanager.R;

/** Sets up a screen's toolbar (id toolbar) and reports its height once it is laid out. */
public class ViewMeasureHelper {

    public interface OnMeasuredListener {
        void onMeasured(int height);
    }

    /** Makes the toolbar the action bar, its navigation icon calling back. */
    public static void setup(AppCompatActivity activity, OnMeasuredListener listener, View.OnClickListener back) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(back);
        measureToolbarHeight(activity, listener);
    }

    public static void measureToolbarHeight(AppCompatActivity activity, OnMeasuredListener listener) {
        View toolbar = activity.findViewById(R.id.toolbar);
        toolbar.post(() -> listener.onMeasured(toolbar.getHeight()));
    }
}
