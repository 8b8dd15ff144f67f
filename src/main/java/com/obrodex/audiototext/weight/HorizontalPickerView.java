/*
 * Shows a horizontal row of adapter-built item views and keeps the selected one centered; a swipe
 * moves one item and a tap jumps to the tapped item. setAdapter creates the children, and the
 * first onLayout after it places them side by side with the item at currentIndex in the middle of
 * the view and records their widths. scrollToItem later uses those widths and the item's screen
 * position to start a Scroller animation that computeScroll advances frame by frame. Each move
 * notifies the adapter (old item deselected, new one selected) and, if set, the listener after a
 * short vibration. The view needs an Activity context, and setIsDispatch can block all touches
 * while hiding the unselected items.
 */
package com.obrodex.audiototext.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// HorizontalPickerView 是一个自定义的水平选择器控件，继承自 LinearLayout，允许用户通过左右滑动或点击来选择不同的选项。主要功能包括：
// 支持自定义选项数量和外观（通过 Adapter 提供项视图）。
// 使用 Scroller 实现平滑滑动效果。
// 提供选项选择监听器（OnSelectListener），在选项变化时触发回调。
// 支持手势处理（左右滑动切换选项）。
// 支持选项的灰化/隐藏状态管理。
// 在选项选择时提供震动反馈（如果设备支持）。
public class HorizontalPickerView extends LinearLayout {
    /**
     * Index the row is scrolled to; scrollToItem and setDefaultSelectedIndex change it, and
     * onLayout, setGray and setHidden read it.
     */
    private int currentIndex = 0;
    /**
     * Scroll animation length in milliseconds.
     */
    private int scrollDuration = 320;
    /**
     * Pointer id taken at ACTION_DOWN; -1 means no gesture is tracked, and moves are then ignored.
     */
    private int activePointerId = -1;
    /**
     * Set once the current gesture counts as a swipe and cleared only at the next ACTION_DOWN, so
     * one gesture moves at most one item.
     */
    private boolean isDragging = false;

    private Adapter adapter;
    private Context context;

    /**
     * Horizontal travel in pixels a move must exceed before it counts as a swipe.
     */
    private int touchSlop;
    private Scroller scroller;

    private int downX;
    private int downY;

    // position of the previous selection
    private int previousIndex;

    // x coordinate of the screen center
    private int centerX;

    private Vibrator vibrator;

    private OnSelectListener selectListener;

    // all item widths in pixels
    private Integer[] itemWidths;

    /**
     * While true, onLayout leaves the children where they are; setAdapter clears it.
     */
    boolean layoutDone = false;

    /**
     * When false, dispatchTouchEvent drops every event before the children see it.
     */
    private boolean dispatchEnabled = true;

    public HorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Value returned by getSelectedIndex; scrolls update it only when a select listener is set.
     */
    private int selectedIndex = 0;

    /**
     * Notify item selection or deselection.
     */
    private void onSelectionChanged(int from, int to) {
        // Without an adapter nothing is notified, not even the listener.
        if (adapter == null) {
            return;
        }

        // notify from
        View fromView = getChildAt(from);
        // getChildAt returns null for an out-of-range index, so a missing view is skipped.
        if (fromView != null) {
            adapter.onItemDeselected(fromView);
        }

        // notify to
        View toView = getChildAt(to);
        if (toView != null) {
            adapter.onItemSelected(toView);
        }

        // fire selection change
        if (selectListener != null) {
            selectedIndex = to;
            // The vibrator is looked up once and reused; the 50 ms pulse runs only on devices that
            // have one, and always before the listener is called.
            if (vibrator == null) {
                vibrator = (Vibrator) this.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (vibrator != null) {
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(50);
                }
            }
            selectListener.onSelected(from, to);
        }
    }

    /**
     * Update when a new item is about to be selected
     */
    private void selectPrevious() {
        // scrollToItem ignores -1, so swiping back on the first item does nothing.
        scrollToItem(currentIndex - 1);
    }


    /**
     * Update when a new item is about to be selected
     */
    private void scrollToItem(int to) {
        if (adapter == null) {
            return;
        }
        // scroll to index
        if (to < 0 || to >= adapter.getItemCount() || to == currentIndex) {
            // Out-of-range and same-index requests return early, so swipes past either end and
            // taps on the selected item neither scroll nor notify.
            return;
        }
        previousIndex = currentIndex;

        View toView = getChildAt(to);
        // getLocationOnScreen gives the item's current left edge in screen coordinates, which
        // already reflect the present scroll and are in the same space as centerX.
        int[] location = new int[2];

        // get the current location on screen of this item
        toView.getLocationOnScreen(location);

        float center = itemWidths[to] / 2.0f;
        // Distance from the item's center to the screen center, e.g. left 500, width 200 and
        // centerX 540 give 500 + 100 − 540 = 60.
        int targetEndPos = Math.round(location[0] + center - centerX);

        // startScroll takes a distance, not an end point, so the content moves 60 px and the
        // item's center lands on the screen center; itemWidths must already have been filled by
        // onLayout.
        scroller.startScroll(getScrollX(), 0, targetEndPos, 0, scrollDuration);

        // Notification happens as the animation starts, while currentIndex still holds the old
        // index.
        onSelectionChanged(previousIndex, to);

        currentIndex = to;

        // The invalidate triggers a draw, which calls computeScroll and advances the animation.
        invalidate();
    }

    /**
     * Update when a new item is about to be selected
     */
    private void selectNext() {
        scrollToItem(currentIndex + 1);
    }


    private void populateItems() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each child comes from the adapter at its natural size, and its click listener keeps
            // its position through a final copy of the loop index.
            View child = adapter.createItemView(i, this, LayoutInflater.from(context));
            final int position = i;
            child.setOnClickListener(v -> onItemClick(position, v));
            addView(child, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Scroll to the item clicked
     */
    @SensorsDataInstrumented
    private void onItemClick(final int position, View view) {
        // A tap takes the same path as a swipe, so the guards in scrollToItem apply.
        scrollToItem(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setHidden(boolean hidden) {
        try {
            if (getChildCount() <= 0) {
                return;
            }
            // Nothing happens if currentIndex has no matching child.
            if (getChildCount() <= currentIndex) {
                return;
            }
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The selected item keeps its alpha; every other child is hidden or shown.
                if (i == currentIndex) {
                    continue;
                }
                if (hidden) {
                    child.setAlpha(0.0f);
                } else {
                    child.setAlpha(1.0f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the listener that the item is selected
     */
    private void notifyItemSelected(View view) {
        if (adapter == null || view == null) {
            return;
        }
        adapter.onItemSelected(view);
    }

    /**
     * Delegates to the listener that the item was laid out
     */
    private void notifyItemLaidOut(View view) {
        if (adapter == null || view == null) {
            return;
        }
        adapter.onItemLaidOut(view);
    }

    private boolean handleTouch(MotionEvent event) {
        int action = event.getAction();

        // ACTION_MASK strips the pointer-index bits; extra pointer down and up events match no
        // case and change nothing.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Remember where we started
                downX = (int) event.getX();
                // Down coordinates are the reference for every later move of this gesture.
                downY = (int) event.getY();
                activePointerId = event.getPointerId(0);
                isDragging = false;
                // The down event is passed to the children first; if none takes it, true is
                // returned so this view still receives the rest of the gesture.
                return !super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = event.findPointerIndex(activePointerId);
                // -1 means the tracked pointer is not in this event or no gesture is tracked.
                if (pointerIndex == -1) {
                    break;
                }
                final int x = (int) event.getX(pointerIndex);
                final int y = (int) event.getY(pointerIndex);
                // Positive xDistance means the finger moved left: down at x 300 and now at 250
                // gives 50, which selects the next item, while a move to the right selects the
                // previous one.
                final int xDistance = downX - x;
                final int yDistance = downY - y;
                final int delta = Math.abs(xDistance);
                final int dy = Math.abs(yDistance);

                if (!isDragging) {
                    // The move must pass the slop and be more horizontal than vertical, so
                    // vertical drags stay available to a scrolling parent.
                    if (delta > touchSlop && delta > dy) {
                        isDragging = true;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            // Once a horizontal swipe is claimed, the parent may not take the rest
                            // of the gesture.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        if (xDistance > 0) {
                            selectNext();
                        } else {
                            selectPrevious();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
        }
        // While dragging, returning true keeps dispatchTouchEvent from passing later events to the
        // children, so a swipe that ends on an item is not taken as a tap on it.
        return isDragging;
    }

    private void init(Context context) {
        this.context = context;
        // initialize the scroller
        Interpolator interpolator = new DecelerateInterpolator();
        // The decelerate interpolator makes each scroll start fast and slow toward its end.
        scroller = new Scroller(context, interpolator);
        setOrientation(HORIZONTAL);
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();

        // get the display size and calculate the center of the screen
        Point size = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
        // The center is half the display width, not of this view, matching the screen coordinates
        // used in scrollToItem; the cast above throws ClassCastException unless the context is an
        // Activity.
        centerX = (size.x / 2);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs; each frame scrolls to the
        // current position and invalidates to request the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }

        super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!dispatchEnabled) {
            return false;
        }
        // The children get the event through super only when handleTouch returns false.
        return handleTouch(event) || super.dispatchTouchEvent(event);
    }

    public int getSelectedIndex() {
        // Holds the index from setDefaultSelectedIndex, or the last index reached by a scroll
        // while a listener was set.
        return selectedIndex;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed only on the first layout after setAdapter; later selection changes
        // move by scrolling.
        if (layoutDone) {
            return;
        }
        layoutDone = true;
        int count = getChildCount();
        int from = currentIndex;
        int offset = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i < from) {
                // Offset is the total width of the items before the selected one.
                offset += child.getMeasuredWidth();
            }
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Widths are kept here for scrollToItem to find each item's center.
            itemWidths[i] = child.getMeasuredWidth();
            int left;
            int right;
            if (i == 0) {
                int selectedWidth = getChildAt(from).getMeasuredWidth();
                // Example: widths 100, 120 and 80, currentIndex 1 and view width 400 give an
                // offset of 100 and a first left of (400 − 120) / 2 − 100 = 40, so the items span
                // 40–140, 140–260 and 260–340 and the middle one is centered on 200.
                left = (getWidth() - selectedWidth) / 2 - offset;
                right = left + child.getMeasuredWidth();
            } else {
                left = getChildAt(i - 1).getRight();
                right = left + child.getMeasuredWidth();
            }
            // Top stays at the child's current top, and the bottom is set to its measured height.
            child.layout(left, child.getTop(), right, child.getMeasuredHeight());
            notifyItemLaidOut(child);
        }
        // After placement the adapter is told which item starts selected.
        notifyItemSelected(getChildAt(from));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the picker's own specs, and the picker takes the spec sizes
        // as they are, filling whatever space its parent offers whatever its content.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * @param adapter the adapter
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (this.adapter == null) {
            return;
        }
        // The width array is sized to the item count now and filled by the next onLayout.
        itemWidths = new Integer[adapter.getItemCount()];
        // The new children are placed on the next layout, even if the view was laid out before.
        layoutDone = false;
        // The children of an earlier adapter go, so the children are this adapter's items alone.
        removeAllViews();
        populateItems();
    }

    public void setDefaultSelectedIndex(int index) {
        // Affects placement only before the first layout after setAdapter, and neither scrolls nor
        // notifies.
        this.currentIndex = index;
        selectedIndex = index;
    }

    public void setGray(boolean b) {
        try {
            if (getChildCount() <= 0) {
                return;
            }
            // Nothing happens if currentIndex has no matching child.
            if (getChildCount() <= currentIndex) {
                return;
            }
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (i == currentIndex) {
                    continue;
                }
                if (b) {
                    // Every unselected item is grayed, or restored through the adapter's
                    // deselected state; any exception, including one from a missing adapter, is
                    // printed and stops the loop.
                    adapter.onItemGrayed(child);
                } else {
                    adapter.onItemDeselected(child);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIsDispatch(boolean b) {
        // Disabling touch also hides every unselected item, and enabling it shows them again.
        this.dispatchEnabled = b;
        setHidden(!b);
    }

    /**
     * @param selectListener the selectListener to set
     */
    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * An interface to notify the item select event
     */
    public interface OnSelectListener {
        /**
         * Called with the old and new index as each scroll starts.
         */
        void onSelected(int from, int to);
    }

    /**
     * Horizontal List adapter
     */
    public static abstract class Adapter {

        /**
         * @param position the position in the adapter to create the view
         * @param parent   the parent ViewGroup of the created view
         */
        public abstract View createItemView(int position, ViewGroup parent, LayoutInflater inflater);

        /**
         * Total number of items
         */
        public abstract int getItemCount();

        /**
         * Called on the item that loses selection, and by setGray(false) to restore the items that
         * were grayed.
         */
        public abstract void onItemDeselected(View view);

        /**
         * Called on each child during the first layout after setAdapter.
         */
        public abstract void onItemLaidOut(View view);

        /**
         * Called on the newly selected item when a scroll starts, and on the starting item after
         * the first layout.
         */
        public abstract void onItemSelected(View view);

        /**
         * Called by setGray(true) on every unselected item.
         */
        public abstract void onItemGrayed(View view);
    }


}
