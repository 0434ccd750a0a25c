/*
 * Adapts each caller's callback types to xh. setup and setupToolbar pass a height callback and a
 * click callback to xh.b, while measureToolbarHeight and attach both pass a height callback to
 * xh.a. applyWindowInsets reads the system bars' inset itself, and requestTopPadding is another
 * name for it.
 */
package com.coloros.phonemanager.common.util;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.avast.android.sdk.antivirus.partner.obfuscated.xh;

import java.util.function.IntConsumer;

/**
 * Tells a screen what its top takes, for its content's top padding: the toolbar (id toolbar) with
 * the status bar above it ({@link xh}), or, for a screen whose content holds the toolbar, the
 * system bars' inset alone. Each caller's name for it is a thin wrapper over the two.
 */
public final class ViewMeasureHelper {
    private ViewMeasureHelper() {
    }

    public interface OnMeasuredListener {
        void onMeasured(int height);
    }

    /** Makes the toolbar the action bar, its navigation icon calling back, and measures it. */
    public static void setup(AppCompatActivity activity, OnMeasuredListener listener, View.OnClickListener back) {
        xh.b(activity, listener::onMeasured, back::onClick);
        // Needs an action bar to exist once xh.b returns, or this call throws; setupToolbar skips
        // this step.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** The same set-up, for callers that hand the top inset and the back action as functions. */
    public static void setupToolbar(AppCompatActivity activity, IntConsumer onTopInset, Runnable onBack) {
        // The click callback drops the view and just runs onBack.
        xh.b(activity, onTopInset::accept, view -> onBack.run());
    }

    public static void measureToolbarHeight(Activity activity, OnMeasuredListener listener) {
        xh.a(activity, listener::onMeasured);
    }

    public static void attach(Activity activity, OnMeasuredListener listener) {
        xh.a(activity, listener::onMeasured);
    }

    /** Hands on the system bars' top inset as often as the window's insets change. */
    public static void applyWindowInsets(Activity activity, IntConsumer onTopInset) {
        View content = activity.findViewById(android.R.id.content);
        // Set on the content view, so it replaces any earlier listener there; after a second call,
        // only the newest callback runs.
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            onTopInset.accept(insets.getInsets(WindowInsetsCompat.Type.systemBars()).top);
            // Returned unconsumed, so child views still get the insets.
            return insets;
        });
        // Asks for insets now, so the callback runs for the current bars without waiting for a
        // change.
        ViewCompat.requestApplyInsets(content);
    }

    public static void requestTopPadding(Activity activity, IntConsumer onTopPadding) {
        applyWindowInsets(activity, onTopPadding);
    }
}
