/*
 * Models one popup list entry: a title, an enabled flag, and an icon given either as a Drawable or
 * as a resource id, each read back through a getter. Every constructor and getter throws a
 * RuntimeException.
 */
package com.oplus.widget.popupwindow;

import android.graphics.drawable.Drawable;

public class PopupListItem {

    public PopupListItem(String title, boolean enable) {
        throw new RuntimeException("stub");
    }

    public PopupListItem(Drawable drawable, String title, boolean enable) {
        throw new RuntimeException("stub");
    }

    public PopupListItem(int iconId, String title, boolean enable) {
        throw new RuntimeException("stub");
    }

    public String getTitle() {
        throw new RuntimeException("stub");
    }

    public Drawable getIcon() {
        throw new RuntimeException("stub");
    }

    public boolean isEnable() {
        throw new RuntimeException("stub");
    }

    public int getIconId() {
        throw new RuntimeException("stub");
    }
}
