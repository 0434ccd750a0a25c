/*
 * Declares a page-indicator view that extends FrameLayout and takes the pager callbacks of
 * IPagerIndicator, along with a dot count, a dot-click listener type and three scroll-state
 * constants. Every constructor and method shown throws a RuntimeException, so callers compile
 * against these signatures but any call fails at run time.
 */
package com.oplus.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OplusPageIndicator extends FrameLayout implements IPagerIndicator {
    /**
     * Scroll-state codes run idle 0, dragging 1, settling 2, so a state value outside 0 to 2
     * matches none of them.
     */
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnIndicatorDotClickListener {
        void onClick(int index);
    }

    public OplusPageIndicator(Context context) {
        // The super call gets null rather than the given context, and the throw after it means no
        // constructor returns an instance.
        super(null);
        throw new RuntimeException("stub");
    }

    public OplusPageIndicator(Context context, AttributeSet attributeSet) {
        super(null);
        throw new RuntimeException("stub");
    }

    public OplusPageIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(null);
        throw new RuntimeException("stub");
    }

    @Override
    public boolean isLayoutRtl() {
        throw new RuntimeException("stub");
    }

    public void setDotsCount(int count) {
        throw new RuntimeException("stub");
    }

    @Override // com.oplus.widget.indicator.IPagerIndicator
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        throw new RuntimeException("stub");
    }

    @Override // com.oplus.widget.indicator.IPagerIndicator
    public void onPageSelected(int selectedPos) {
        throw new RuntimeException("stub");
    }

    @Override // com.oplus.widget.indicator.IPagerIndicator
    public void onPageScrollStateChanged(int state) {
        throw new RuntimeException("stub");
    }

    public void stopTraceAnimator() {
        throw new RuntimeException("stub");
    }
}
