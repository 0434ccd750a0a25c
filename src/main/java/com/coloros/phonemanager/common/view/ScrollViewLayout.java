/*
 * Lets its first child be dragged past the top or bottom of the scroll range and springs it back
 * on release, and reports whether a top divider should show. A touch-down is recorded in
 * onInterceptTouchEvent. Each move in onTouchEvent then offsets the child by a quarter of the
 * finger movement while the scroll position is at an edge, saving the child's bounds before the
 * first offset. Up or cancel animates the child back to those bounds and clears them. The divider
 * check runs on each move and shortly after each reset, and reports to the listener when its
 * result differs from the stored flag.
 */
package com.coloros.phonemanager.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.coloros.phonemanager.common.log.AppLogger;

/**
 * 到达顶部或底部时可回弹，并回调分割线显示状态的 ScrollView
 */
public class ScrollViewLayout extends NestedScrollView {
    private static final String TAG = "ScrollViewLayout";
    /**
     * Divisor applied to finger movement during an edge drag, so the content moves a quarter as
     * far as the finger.
     */
    private static final int LAYOUT_OFFSET_TOP_BOTTOM_SCALE = 4;
    private static final int TRANSLATE_ANIM_DURATION = 200;
    /**
     * Pixel distance, of scroll or of upward content offset, past which the divider is reported as
     * shown.
     */
    private static final int DIVIDER_SHOW_THRESHOLD = 10;
    /**
     * Bounds of the content before the current edge drag; empty means no drag offset is in effect.
     */
    private final Rect originalRect = new Rect();
    private View contentView;
    private ScrollYListener scrollYListener;
    private float lastTouchY;
    private boolean showDivider = false;
    private int activePointerId;

    public ScrollViewLayout(@NonNull Context context) {
        super(context);
    }

    public ScrollViewLayout(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is tracked; with no child contentView stays null and onTouchEvent
        // skips the bounce handling.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The pointer and Y recorded at touch-down are the baseline for the first ACTION_MOVE
            // delta in handleTouchEvent.
            activePointerId = ev.getPointerId(0);
            lastTouchY = ev.getY(activePointerId);
            AppLogger.debug(TAG, "onInterceptTouchEvent ACTION_DOWN: y = " + lastTouchY);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView != null) {
            handleTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * handleTouchEvent
     *
     * @param event MotionEvent
     */
    public void handleTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE -> {
                int pointerIndex = event.findPointerIndex(activePointerId);
                // A pointer that is no longer in the event cannot give a position, so this move is
                // ignored and lastTouchY keeps its old value.
                if (pointerIndex < 0) {
                    AppLogger.error(TAG,
                            "Error processing scroll; pointer index for id " + activePointerId);
                    return;
                }
                float preY = lastTouchY;
                float nowY = event.getY(pointerIndex);
                // Positive when the finger moves up; for example preY 100 and nowY 140 give -40.
                int deltaY = (int) (preY - nowY);
                // Runs before this move's layout change, so it sees the content top left by the
                // previous move.
                updateDividerVisibility();
                int offset = contentView.getMeasuredHeight() - getHeight();
                AppLogger.debug(TAG,
                        "ACTION_MOVE: preY = " + preY + ", nowY = " + nowY + ", deltaY = " + deltaY
                                + ", getScrollY() = " + getScrollY()
                                + ", offset = " + offset);
                lastTouchY = nowY;
                if (isAtEdge()) {
                    // Captured only on the first edge move, so later moves keep adding to the
                    // offset while the saved rect still holds the unmoved position.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(),
                                contentView.getRight(), contentView.getBottom());
                    }
                    // Continuing the example, -40 / 4 = -10, so the top and bottom each grow by 10
                    // and the content shifts down 10 pixels. Integer division drops moves under 4
                    // pixels, e.g. 3 / 4 = 0.
                    contentView.layout(contentView.getLeft(),
                            contentView.getTop() - deltaY / LAYOUT_OFFSET_TOP_BOTTOM_SCALE,
                            contentView.getRight(),
                            contentView.getBottom() - deltaY / LAYOUT_OFFSET_TOP_BOTTOM_SCALE);
                }
            }
            // ACTION_UP and ACTION_CANCEL animate back and restore the captured bounds.
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (hasOffset()) {
                    resetLayout();
                }
            }
            default -> {
                //do nothing
            }
        }
    }

    /**
     * 还原偏移量
     */
    public void resetLayout() {
        // Deltas are measured from the restored layout position, so with an original top of 0 a
        // content top of 30 slides from +30 back to 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, contentView.getTop(),
                originalRect.top);
        translateAnimation.setDuration(TRANSLATE_ANIM_DURATION);
        contentView.startAnimation(translateAnimation);
        // The layout is restored at once and the animation only draws the slide back, so touch and
        // measurement see the original bounds right away.
        contentView.layout(originalRect.left, originalRect.top, originalRect.right,
                originalRect.bottom);
        originalRect.setEmpty();
        // The check is deferred 30 ms so it reads the restored content top and scroll position.
        postDelayed(this::updateDividerVisibility, 30);
    }

    /**
     * 判断是否有偏移量
     *
     * @return 是否有偏移量
     */
    public boolean hasOffset() {
        return !originalRect.isEmpty();
    }

    /**
     * 判断是否到达了滚动的最顶部或者最底部
     *
     * @return 是否滚动到最顶部或者最底部
     */
    public boolean isAtEdge() {
        // When the content is shorter than the view this is negative, so only scrollY == 0 counts
        // as an edge.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        //  到达顶部或者底部时为true
        return (scrollY == 0 || scrollY == offset);
    }

    /**
     * 检查分割线是否显示
     */
    public void updateDividerVisibility() {
        if (scrollYListener == null) {
            return;
        }
        // '>' and '<' bind tighter than '==', so this returns only when the stored flag equals
        // both the scroll test and the content-top test.
        if (showDivider == getScrollY() > DIVIDER_SHOW_THRESHOLD
                && showDivider == contentView.getTop() < -DIVIDER_SHOW_THRESHOLD) {
            //不需要更新
            return;
        }
        showDivider = getScrollY() > DIVIDER_SHOW_THRESHOLD;
        if (!showDivider) {
            // Content pushed up by more than the threshold during a bottom drag also shows the
            // divider, e.g. a top of -15 with scrollY 0.
            showDivider = contentView.getTop() < -DIVIDER_SHOW_THRESHOLD;
        }
        AppLogger.debug(TAG, "checkDividerShow mShowDivider = " + showDivider);
        scrollYListener.onShowDividerChanged(showDivider);
    }

    /**
     * setScrollYListener
     *
     * @param listener ScrollYListener
     */
    public void setScrollYListener(ScrollYListener listener) {
        this.scrollYListener = listener;
    }

    /**
     * ScrollYListener
     */
    public interface ScrollYListener {
        /**
         * 是否显示分割线回调
         *
         * @param show 是否显示分割线
         */
        default void onShowDividerChanged(boolean show) {

        }
    }
}
