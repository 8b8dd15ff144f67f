package com.obrodex.audiototext.weight.scrollview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.obrodex.audiototext.R;

/**
 * A container that lets its content be dragged past its top and bottom ends and springs back on
 * release. Children in XML order: the content alone, or a top view and the content, or a top
 * view, the content and a bottom view. The top and bottom views follow the over-scroll as the
 * modes 0..7 of {@link OverScrollLayoutHelper} say (attributes osl_top_mode, osl_bottom_mode).
 * overScrollOffset counts like a scroll position: below 0 the top end is pulled down, above 0 the
 * bottom end is pushed up. Touches run through {@link OverScrollTouchHandler}; a nested-scrolling
 * child (a RecyclerView) over-scrolls it through the nested-scrolling calls.
 */
public class LbOverScrollLayout extends FrameLayout implements NestedScrollingParent, NestedScrollingChild {
    private static final long SPRING_BACK_MS = 300;
    private static final int MAX_FLING_OVER_SCROLL_DP = 60;

    View topView;
    View bottomView;
    View contentView;
    int topHeight;
    int bottomHeight;
    int overScrollOffset;
    boolean isNestedScrolling;
    final int[] scrollConsumed = new int[2];

    private final OverScrollLayoutHelper layoutHelper = new OverScrollLayoutHelper(this);
    private final OverScrollTouchHandler touchHandler;
    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private ValueAnimator animator;

    public LbOverScrollLayout(Context context) {
        this(context, null);
    }

    public LbOverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHandler = new OverScrollTouchHandler(this, context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LbOverScrollLayout);
        layoutHelper.topMode = ta.getInt(R.styleable.LbOverScrollLayout_osl_top_mode, 0);
        layoutHelper.bottomMode = ta.getInt(R.styleable.LbOverScrollLayout_osl_bottom_mode, 0);
        ta.recycle();
        setNestedScrollingEnabled(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        if (count == 1) {
            contentView = getChildAt(0);
        } else if (count >= 2) {
            topView = getChildAt(0);
            contentView = getChildAt(1);
            if (count >= 3) {
                bottomView = getChildAt(2);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        topHeight = topView == null ? 0 : topView.getMeasuredHeight();
        bottomHeight = bottomView == null ? 0 : bottomView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutHelper.layoutChildren(0, 0, right - left, bottom - top);
        applyOffset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchHandler.onTouchEvent(ev);
    }

    boolean dispatchTouchEventToSuper(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    boolean isReachedTop() {
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    boolean isReachedBottom() {
        return contentView == null || !contentView.canScrollVertically(1);
    }

    /**
     * Moves the over-scroll by a finger step dy (positive = finger up). It starts only at the end
     * the content can no longer scroll toward; moving away from rest is damped by half, moving
     * back is not, and the offset stops at 0 instead of crossing it.
     */
    void moveContentBy(int dy) {
        if (dy == 0) {
            return;
        }
        int offset = overScrollOffset;
        if (offset == 0) {
            if (dy < 0 && !isReachedTop() || dy > 0 && !isReachedBottom()) {
                return;
            }
            offset = dy / 2 != 0 ? dy / 2 : dy;
        } else if (offset < 0 == dy < 0) {
            offset += dy / 2 != 0 ? dy / 2 : dy;
        } else {
            offset += dy;
            if (offset < 0 != overScrollOffset < 0) {
                offset = 0;
            }
        }
        setOverScrollOffset(offset);
    }

    void nestedScrollBy(int dy, int[] offsetInWindow) {
        scrollConsumed[0] = 0;
        scrollConsumed[1] = 0;
        if (!dispatchNestedPreScroll(0, dy, scrollConsumed, offsetInWindow)) {
            scrollConsumed[1] = 0;
        }
    }

    void onTouchStarted() {
        if (animator != null) {
            animator.cancel();
        }
    }

    void onTouchFinished() {
        animateOffset(overScrollOffset, 0);
    }

    /**
     * A fling that reaches an end the content cannot scroll past bounces there: out by up to
     * 60 dp (velocity / 20 px) and back.
     */
    void startFling(int velocityY) {
        if (velocityY > 0 && isReachedBottom() || velocityY < 0 && isReachedTop()) {
            int max = (int) (MAX_FLING_OVER_SCROLL_DP * getResources().getDisplayMetrics().density);
            int distance = Math.max(-max, Math.min(max, velocityY / 20));
            animateOffset(overScrollOffset, distance, 0);
        }
    }

    private void animateOffset(int... values) {
        if (animator != null) {
            animator.cancel();
        }
        if (values.length < 2 || values[0] == 0 && values.length == 2) {
            return;
        }
        animator = ValueAnimator.ofInt(values);
        animator.setDuration(SPRING_BACK_MS * (values.length - 1));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> setOverScrollOffset((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void setOverScrollOffset(int offset) {
        overScrollOffset = offset;
        applyOffset();
    }

    private void applyOffset() {
        if (contentView != null) {
            contentView.setTranslationY(-overScrollOffset);
        }
        layoutHelper.updateBottomTranslation(-overScrollOffset);
        layoutHelper.updateTopTranslation(-overScrollOffset);
    }

    public int getOverScrollOffset() {
        return overScrollOffset;
    }

    // ---- nested scrolling: this layout as the parent of a scrolling child ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
        isNestedScrolling = true;
    }

    /** While over-scrolled, the child's scroll first brings the offset back toward 0. */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (overScrollOffset != 0 && (overScrollOffset < 0 != dy < 0)) {
            int before = overScrollOffset;
            moveContentBy(dy);
            consumed[1] = overScrollOffset - before;
            return;
        }
        int[] parentConsumed = new int[2];
        if (dispatchNestedPreScroll(dx, dy, parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    /** What the child could not scroll goes to the outer parent, then into the over-scroll. */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        int[] offsetInWindow = new int[2];
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        int left = dyUnconsumed + offsetInWindow[1];
        if (left != 0) {
            moveContentBy(left);
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        isNestedScrolling = false;
        stopNestedScroll();
        onTouchFinished();
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return overScrollOffset != 0 || dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    // ---- nested scrolling: this layout as the child of an outer scrolling parent ----

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
