// Stand-in for the vendor UI kit's three-state check box (not served): 0 none, 1 some, 2 all.
// A tap turns "all" into "none" and any other state into "all".
package com.coui.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class COUICheckBox extends AppCompatCheckBox {
    public static final int SELECT_NONE = 0;
    public static final int SELECT_PART = 1;
    public static final int SELECT_ALL = 2;

    private int state;
    private a_2 stateListener;

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The state-change listener. */
    public interface a_2 {
        void onStateChanged(COUICheckBox view, int state);
    }

    public void setOnStateChangeListener(a_2 listener) {
        stateListener = listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        super.setChecked(state == SELECT_ALL);
        if (stateListener != null) {
            stateListener.onStateChanged(this, state);
        }
    }

    @Override
    public void toggle() {
        setState(state == SELECT_ALL ? SELECT_NONE : SELECT_ALL);
    }
}
