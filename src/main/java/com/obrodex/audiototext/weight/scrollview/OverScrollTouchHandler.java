/*
 * Turns the raw touch stream of an LbOverScrollLayout into over-scroll drags and flings, while
 * still passing events on to the layout's default dispatch. onTouchEvent is the single entry
 * point. ACTION_DOWN records the start point. ACTION_MOVE classifies the gesture as vertical or
 * horizontal once it passes the touch slop, then routes vertical movement through the layout's
 * nestedScrollBy and moveContentBy. ACTION_UP may start a fling before clearing the per-gesture
 * state. Helpers send synthetic CANCEL or DOWN copies to the layout's super dispatch, or to the
 * content's children, as the over-scroll begins or ends; several flags are package-visible, so the
 * layout can read and set this drag and direction state.
 */
package com.obrodex.audiototext.weight.scrollview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.MotionEventCompat;

class OverScrollTouchHandler {
    /**
     * Stored in activePointerId after UP or CANCEL to mark that no pointer is being tracked.
     */
    private static final int INVALID_POINTER = -1;
    private final LbOverScrollLayout overScrollLayout;

    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int touchSlop;

    /**
     * Over-scroll offset seen on the previous vertical move; Integer.MAX_VALUE means it has not
     * been sampled yet in this gesture, so the first move only records it and cannot set
     * overScrolled.
     */
    private int lastContentOffset;
    boolean isIgnoringTouch;
    private boolean isDragStarted;
    private boolean isFlingStarted;
    boolean isHorizontalDrag;
    boolean isVerticalDrag;
    int scrollDirection;
    boolean isScrollingUp;
    /**
     * Set when the layout's overScrollOffset changed between two vertical moves of this gesture;
     * cleared only on ACTION_DOWN.
     */
    boolean overScrolled;

    private int downX;
    private int downY;
    private int lastY;
    private int lastNestedOffset;
    /**
     * True when the previous move was skipped because isIgnoringTouch was set; the next handled
     * move then restarts from its own y, so the skipped distance is not applied at once.
     */
    private boolean lastMoveIgnored;
    private int activePointerId;
    /**
     * Index 1 holds the vertical offset filled in through nestedScrollBy; index 0 is never read
     * here.
     */
    private final int[] nestedScrollOffset = new int[2];

    OverScrollTouchHandler(LbOverScrollLayout parent, Context context) {
        this.overScrollLayout = parent;

        lastContentOffset = Integer.MAX_VALUE;

        final ViewConfiguration conf = ViewConfiguration.get(context);
        minFlingVelocity = conf.getScaledMinimumFlingVelocity();
        maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
        touchSlop = conf.getScaledTouchSlop();
    }

    /**
     * Returns a copy of the event with only the action replaced; the caller owns the copy and must
     * recycle it.
     */
    private MotionEvent obtainActionEvent(MotionEvent motionEvent, int action) {
        MotionEvent motionEventCopy = MotionEvent.obtain(motionEvent);
        motionEventCopy.setAction(action);
        return motionEventCopy;
    }

    private void dispatchActionToSuper(MotionEvent motionEvent, int action) {
        MotionEvent motionEventCopy = obtainActionEvent(motionEvent, action);
        overScrollLayout.dispatchTouchEventToSuper(motionEventCopy);
        motionEventCopy.recycle();
    }

    /**
     * Runs on ACTION_UP after a vertical drag that moved the over-scroll. At the top or bottom
     * edge, each direct child of a ViewGroup content view gets its own CANCEL copy; elsewhere one
     * CANCEL goes to the layout's super dispatch. Nothing is sent while nested scrolling under a
     * nested-scrolling parent.
     */
    private void sendCancelToChildren(MotionEvent motionEvent) {
        boolean hasNestedScrollingParent = overScrollLayout.hasNestedScrollingParent();

        if (hasNestedScrollingParent && overScrollLayout.isNestedScrolling) {
            return;
        }

        if (!isVerticalDrag || !overScrolled) {
            return;
        }

        if (overScrollLayout.isReachedBottom() || overScrollLayout.isReachedTop()) {
            // if the content view is a ViewGroup, dispatch cancel to its children
            if (overScrollLayout.contentView instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) overScrollLayout.contentView;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    MotionEvent cancelEvent = obtainActionEvent(motionEvent, MotionEvent.ACTION_CANCEL);
                    parent.getChildAt(i).dispatchTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
            }
        } else {
            dispatchActionToSuper(motionEvent, MotionEvent.ACTION_CANCEL);
        }
    }

    /**
     * Called on the move that first marks the drag as vertical, with dy = lastY - y. When dy has
     * the same sign as the current overScrollOffset (for example dy 8 and offset 30), the gesture
     * continues an existing over-scroll, so the drag starts and the super dispatch gets a CANCEL.
     */
    private void tryStartDrag(MotionEvent motionEvent, int dy) {
        if (overScrollLayout.hasNestedScrollingParent() && overScrollLayout.isNestedScrolling) {
            return;
        }

        if (dy > 0 && overScrollLayout.overScrollOffset > 0 || dy < 0 && overScrollLayout.overScrollOffset < 0) {
            // same direction, and over scrolling
            isDragStarted = true;
            dispatchActionToSuper(motionEvent, MotionEvent.ACTION_CANCEL);
            return;
        }

        // opposite direction: only continue when dragging horizontally
        if (!isHorizontalDrag) {
            return;
        }

        // at rest and unable to over scroll in this direction
        if (overScrollLayout.overScrollOffset == 0
                && (overScrollLayout.isReachedTop() || dy >= 0)
                && (overScrollLayout.isReachedBottom() || dy <= 0)) {
            // Taken with offset 0 when dy is 0, when dy > 0 and isReachedBottom() is true, or when
            // dy < 0 and isReachedTop() is true.
            return;
        }
        isDragStarted = true;
        dispatchActionToSuper(motionEvent, MotionEvent.ACTION_CANCEL);
    }

    /**
     * Called on ACTION_POINTER_DOWN, so a new finger does not inherit the nested offset of an
     * over-scroll that has already returned to offset 0.
     */
    private void resetNestedState() {
        // only reset nested offsets when not nested scrolling and the content is at rest
        if (!overScrollLayout.isNestedScrolling && overScrolled && overScrollLayout.overScrollOffset == 0) {
            nestedScrollOffset[1] = 0;
            lastNestedOffset = 0;
        }
    }

    /**
     * Handles ACTION_POINTER_UP. If the lifted pointer was the active one, tracking moves to the
     * other of the first two pointers (index 1 when index 0 lifts, else index 0) and lastY
     * restarts there; the velocity samples are cleared because they belong to the lifted finger.
     */
    private void updateActivePointer(MotionEvent motionEvent) {
        final int pointerIndex = MotionEventCompat.getActionIndex(motionEvent);
        if (motionEvent.getPointerId(pointerIndex) == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastY = (int) motionEvent.getY(newPointerIndex);
            activePointerId = motionEvent.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    /**
     * After tryStartDrag has started a drag, the first move that continues the over-scroll
     * direction re-sends a DOWN copy to the super dispatch; isFlingStarted blocks repeats until UP
     * or CANCEL clears it.
     */
    private void sendDownEvent(MotionEvent motionEvent, int dy) {
        if (overScrollLayout.hasNestedScrollingParent() && overScrollLayout.isNestedScrolling) {
            return;
        }
        if (isDragStarted && !isFlingStarted) {
            if (dy > 0 && overScrollLayout.overScrollOffset > 0 || dy < 0 && overScrollLayout.overScrollOffset < 0) {
                isFlingStarted = true;
                dispatchActionToSuper(motionEvent, MotionEvent.ACTION_DOWN);
            }
        }
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * On ACTION_POINTER_UP, cancels the super dispatch when an over-scroll has returned to offset
     * 0 but a nested offset is still recorded.
     */
    private void sendCancelIfNeeded(MotionEvent motionEvent) {
        // skip while nested scrolling
        if (overScrollLayout.isNestedScrolling) {
            return;
        }

        if (overScrolled && overScrollLayout.overScrollOffset == 0 && nestedScrollOffset[1] != 0) {
            dispatchActionToSuper(motionEvent, MotionEvent.ACTION_CANCEL);
        }
    }

    /**
     * offsetY is lastY - y, so a negative delta means the finger moved down the screen: lastY 100
     * and y 120 give -20, which sets scrollDirection 1 and isScrollingUp true. A delta of 0 leaves
     * both fields as they were.
     */
    void updateScrollDirection(int delta) {
        if (delta < 0) {
            scrollDirection = 1;
            isScrollingUp = true;
        } else if (delta > 0) {
            scrollDirection = -1;
            isScrollingUp = false;
        }
    }

    boolean onTouchEvent(MotionEvent ev) {
        // Guarantees a tracker for ACTION_UP, which reads it without a null check.
        ensureVelocityTracker();
        int offsetY;
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                downX = (int) (ev.getX() + 0.5f);
                downY = (int) (ev.getY() + 0.5f);
                lastY = downY;
                overScrolled = false;
                isIgnoringTouch = false;
                lastMoveIgnored = false;

                overScrollLayout.onTouchStarted();
                overScrollLayout.dispatchTouchEventToSuper(ev);
                // DOWN returns here, so it is neither added to the velocity tracker nor dispatched
                // a second time by the code after the switch.
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                final int newPointerIndex = MotionEventCompat.getActionIndex(ev);
                lastY = (int) ev.getY(newPointerIndex);
                activePointerId = ev.getPointerId(newPointerIndex);
                resetNestedState();
                break;

            case MotionEvent.ACTION_MOVE:
                if (isIgnoringTouch) {
                    lastMoveIgnored = true;
                    break;
                }

                final int moveActivePointerIndex = ev.findPointerIndex(activePointerId);
                if (ev.findPointerIndex(activePointerId) == -1) {
                    break;
                }
                final int y = (int) (ev.getY(moveActivePointerIndex) + 0.5f);

                // After ignored moves lastY is stale; setting it to y makes offsetY 0 for this
                // event instead of one large jump.
                if (lastMoveIgnored) {
                    lastY = y;
                }
                offsetY = lastY - y;

                lastY = y;
                // During a vertical drag under a nested-scrolling parent, the direction updates
                // only while not nested scrolling and away from offset 0; otherwise the direction
                // from the last such move is kept.
                if (isVerticalDrag && overScrollLayout.hasNestedScrollingParent()) {
                    // handling touch at nested scrolling state
                    if (!overScrollLayout.isNestedScrolling && overScrollLayout.overScrollOffset != 0) {
                        updateScrollDirection(offsetY);
                    }
                } else {
                    // we don't know if there is any nested scrolling parent,
                    // update scrollDirection anyway
                    updateScrollDirection(offsetY);
                }

                final int xDiff = (int) (ev.getX(moveActivePointerIndex) + 0.5f) - downX;
                final int yDiff = (int) (ev.getY(moveActivePointerIndex) + 0.5f) - downY;

                // Uses the total distance from the DOWN point, and the choice is made once per
                // gesture: vertical wins when |yDiff| exceeds both the slop and |xDiff|, and
                // horizontal is set only if vertical has not been.
                if (!isVerticalDrag && Math.abs(yDiff) > touchSlop && Math.abs(yDiff) > Math.abs(xDiff)) {
                    isVerticalDrag = true;

                    final ViewParent parent = overScrollLayout.getParent();
                    if (parent != null) {
                        // Keeps ancestors from intercepting the rest of this vertical gesture.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }

                    tryStartDrag(ev, offsetY);
                    lastY = (int) ev.getY(moveActivePointerIndex);
                } else if (!isVerticalDrag && !isHorizontalDrag && Math.abs(xDiff) > touchSlop && Math.abs(xDiff) > Math.abs(yDiff)) {
                    isHorizontalDrag = true;
                }

                if (isVerticalDrag) {
                    if (lastContentOffset == Integer.MAX_VALUE) {
                        lastContentOffset = overScrollLayout.overScrollOffset;
                    }
                    if (lastContentOffset != overScrollLayout.overScrollOffset) {
                        overScrolled = true;
                    }
                    lastContentOffset = overScrollLayout.overScrollOffset;

                    sendDownEvent(ev, offsetY);

                    // nested scrolling handles the move itself
                    if (!overScrollLayout.hasNestedScrollingParent() || !overScrollLayout.isNestedScrolling) {
                        // not nested scrolling, or child has stopped scrolling
                        if (!overScrollLayout.isNestedScrolling && overScrollLayout.hasNestedScrollingParent()) {
                            // child scroll down
                            if (!isScrollingUp) {
                                offsetY = 1 * Math.abs(offsetY);
                            } else {
                                offsetY = -1 * Math.abs(offsetY);
                            }
                            overScrollLayout.nestedScrollBy(offsetY, nestedScrollOffset);
                        } else {
                            overScrollLayout.nestedScrollBy(offsetY, nestedScrollOffset);
                        }

                        // If the nested parent consumed at least the whole delta, the content
                        // itself does not move by it.
                        if (overScrollLayout.scrollConsumed[1] >= Math.abs(offsetY)) {
                            offsetY = 0;
                        }
                        // Subtracts how far the nested offset changed since the last move: offsetY
                        // 10, nestedScrollOffset[1] 4 and lastNestedOffset 1 move the content by
                        // 7.
                        overScrollLayout.moveContentBy(offsetY - (nestedScrollOffset[1] - lastNestedOffset));
                        lastNestedOffset = nestedScrollOffset[1];

                        // The velocity tracker and the super dispatch below then receive the event
                        // shifted by the nested offset.
                        if (!overScrollLayout.isNestedScrolling) {
                            // shift the event by the nested scroll offset
                            ev.offsetLocation(0, nestedScrollOffset[1]);
                        }
                    }
                }
                lastMoveIgnored = isIgnoringTouch;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                updateActivePointer(ev);
                lastY = (int) ev.getY(ev.findPointerIndex(activePointerId));
                sendCancelIfNeeded(ev);
                break;

            case MotionEvent.ACTION_UP:
                scrollDirection = 0;
                // Velocity is in pixels per second (units of 1000 ms) and capped at the system
                // maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // The sign comes from isScrollingUp and the magnitude from the tracker; startFling
                // gets the negated value, so with isScrollingUp true and 2000 px/s it receives
                // -2000.
                float yVelocity = (isScrollingUp ? 1 : -1) * Math.abs(VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId));
                // Flings only for a vertical drag faster than the minimum fling velocity, and only
                // when there is no nested-scrolling parent.
                if (!overScrollLayout.hasNestedScrollingParent() && (isVerticalDrag && Math.abs(yVelocity) > minFlingVelocity)) {
                    overScrollLayout.startFling(-(int) yVelocity);
                }
                // Once recycled, the tracker is null, so the UP itself is not added to it below.
                recycleVelocityTracker();
                sendCancelToChildren(ev);
                overScrollLayout.onTouchFinished();
                isFlingStarted = false;
                isDragStarted = false;
                isHorizontalDrag = false;
                isVerticalDrag = false;
                lastContentOffset = Integer.MAX_VALUE;
                lastNestedOffset = 0;
                nestedScrollOffset[1] = 0;
                activePointerId = INVALID_POINTER;
                scrollDirection = 0;
                break;

            // Clears the same per-gesture state as UP, but starts no fling and sends no cancels to
            // children.
            case MotionEvent.ACTION_CANCEL:
                overScrollLayout.onTouchFinished();
                isFlingStarted = false;
                isDragStarted = false;
                isHorizontalDrag = false;
                isVerticalDrag = false;
                lastContentOffset = Integer.MAX_VALUE;
                lastNestedOffset = 0;
                nestedScrollOffset[1] = 0;
                activePointerId = INVALID_POINTER;
                scrollDirection = 0;
                break;
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        // Every event except DOWN ends here, so the layout's default dispatch still sees it,
        // shifted if a nested offset applied.
        return overScrollLayout.dispatchTouchEventToSuper(ev);
    }
}
