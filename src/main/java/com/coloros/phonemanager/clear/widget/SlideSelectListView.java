/*
 * Tracks a drag across the rows' check boxes with four fields. A press arms the slide, the first
 * move onto another row turns it into a running slide, and up or cancel ends it. slidePosition
 * holds the last row handed over, and slideFirstState holds the state the listener reads through
 * getSlideFirstState.
 */
package com.coloros.phonemanager.clear.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.coui.appcompat.widget.COUIListView;

/**
 * A list whose items can be checked by sliding a finger down their check boxes: a slide that
 * starts on an item's check box and moves to other items hands each item it passes to the
 * multi-choice listener, which sets it to the state the first item takes (the opposite of its own).
 */
public class SlideSelectListView extends COUIListView {
    /**
     * The id of the check box inside each row. It is 0 until set, and a row without a CheckBox of
     * this id cannot start a slide.
     */
    private int checkItemId;
    private COUIListView.a_2 multiChoiceListener;
    /**
     * True when the pressed box was unchecked; false when it was checked or when there was no box.
     */
    private boolean slideFirstState;
    /**
     * The row last handed to the listener, or INVALID_POSITION when no slide is armed.
     */
    private int slidePosition = INVALID_POSITION;
    private boolean sliding;

    public SlideSelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckItemId(int id) {
        checkItemId = id;
    }

    public void setScrollMultiChoiceListener(COUIListView.a_2 listener) {
        multiChoiceListener = listener;
    }

    public boolean getSlideFirstState() {
        return slideFirstState;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Worked out for every event; it is INVALID_POSITION when the finger is outside any row.
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                CheckBox box = checkBoxAt(position);
                sliding = false;
                // Armed only when the press lands between the box's left and right edges; its
                // height is not checked.
                slidePosition = box != null && isOver(box, event.getX()) ? position : INVALID_POSITION;
                slideFirstState = box != null && !box.isChecked();
                break;
            case MotionEvent.ACTION_MOVE:
                // Staying on the same row or leaving the rows does nothing. For example, a press
                // on row 3's box followed by moves to rows 4 and 5 hands over 3, 4 and 5 in turn;
                // moving back to 4 hands over 4 again.
                if (slidePosition != INVALID_POSITION && position != INVALID_POSITION && position != slidePosition) {
                    if (!sliding) {
                        sliding = true;
                        // A cancel copy makes the list drop the press, scroll or click the gesture
                        // began; it is sent once, before the slide takes over.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        // The starting row is handed over only now, so a press that never moves to
                        // another row never reaches the listener.
                        slideOver(slidePosition);
                    }
                    slideOver(position);
                    slidePosition = position;
                }
                if (sliding) {
                    // Moves during a slide never reach the list, so the list does not scroll.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                slidePosition = INVALID_POSITION;
                if (sliding) {
                    sliding = false;
                    // The up that ends a slide is kept from the list so no row click fires.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private CheckBox checkBoxAt(int position) {
        // The child index is position minus the first visible position, since only visible rows
        // have views.
        View item = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        View box = item == null ? null : item.findViewById(checkItemId);
        return box instanceof CheckBox ? (CheckBox) box : null;
    }

    private boolean isOver(View box, float x) {
        Rect rect = new Rect();
        box.getDrawingRect(rect);
        // Converts the box's rect to list coordinates so it can be compared with the event's x.
        offsetDescendantRectToMyCoords(box, rect);
        return x >= rect.left && x <= rect.right;
    }

    private void slideOver(int position) {
        if (multiChoiceListener != null) {
            // Hands the position and its row view to the listener's a; nothing happens when no
            // listener is set.
            multiChoiceListener.a(position, getChildAt(position - getFirstVisiblePosition()));
        }
    }
}
