// Stand-in for the vendor UI kit's check box (not served): an AppCompat check box whose state is
// 0 (unchecked) or 2 (checked).
package com.coui.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class COUICheckBox extends AppCompatCheckBox {
    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return isChecked() ? 2 : 0;
    }

    public void setState(int state) {
        setChecked(state == 2);
    }
}
