// Stand-in for the vendor UI kit's bottom navigation bar (not served): a row of buttons, one per
// item of the menu named by its navigationMenu attribute; a tap reports the item.
package com.coui.appcompat.widget.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.coloros.phonemanager.R;

public class COUINavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public COUINavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.COUINavigationView);
        new android.view.MenuInflater(context).inflate(array.getResourceId(R.styleable.COUINavigationView_navigationMenu, 0), menu);
        array.recycle();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Button button = new Button(context);
            button.setText(item.getTitle());
            button.setOnClickListener(v -> {
                if (listener != null && item.isEnabled()) {
                    listener.onNavigationItemSelected(item);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
