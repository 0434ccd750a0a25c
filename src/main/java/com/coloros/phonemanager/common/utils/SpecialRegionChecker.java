/*
 * Tells whether a language code lays text out right to left; the context passed in is not kept.
 */
package com.coloros.phonemanager.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Languages whose text runs right to left: a formatted size there is shown whole, not split into
 * a number and a unit.
 */
public class SpecialRegionChecker {
    public SpecialRegionChecker(Context context) {
    }

    public boolean isSpecialRegion(String language) {
        // Example: ar gives true, en gives false.
        return TextUtils.getLayoutDirectionFromLocale(new Locale(language)) == View.LAYOUT_DIRECTION_RTL;
    }
}
