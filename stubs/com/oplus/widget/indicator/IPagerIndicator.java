// Stand-in for the vendor UI kit's pager-indicator callbacks (not served).
package com.oplus.widget.indicator;

public interface IPagerIndicator {
    void onPageScrolled(int position, float offset, int offsetPixels);

    void onPageSelected(int selectedPos);

    void onPageScrollStateChanged(int state);
}
