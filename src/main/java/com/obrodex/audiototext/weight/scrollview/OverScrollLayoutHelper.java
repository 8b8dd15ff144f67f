/*
 * Lays out and moves the header view (topView) and the footer view (bottomView) of an
 * LbOverScrollLayout during an over-scroll drag. topMode and bottomMode each select a mode.
 * layoutChildren puts each view at its resting place for that mode, and the two update methods
 * then set its translationY from the drag offset. The views, topHeight, bottomHeight and padding
 * are all read live from the layout, so they must be set before any call; a null view is skipped.
 */
package com.obrodex.audiototext.weight.scrollview;

import android.view.View;
import android.view.ViewGroup;

public class OverScrollLayoutHelper {
    private LbOverScrollLayout overScrollLayout;
    /**
     * Mode for topView, from 0 to 7. Any other value matches no case, so the view is neither laid
     * out nor moved. Mode 3 is handled only by layoutChildren.
     */
    int topMode = 0;
    /**
     * The same modes for bottomView, mirrored at the bottom edge.
     */
    int bottomMode = 0;

    OverScrollLayoutHelper(LbOverScrollLayout overScrollLayout) {
        this.overScrollLayout = overScrollLayout;
    }

    /**
     * Moves topView only for offsets of zero or more; a negative offset leaves its translation
     * unchanged. The examples below take topHeight as 100.
     */
    void updateBottomTranslation(int offset) {
        if (this.overScrollLayout.topView != null && offset >= 0) {
            switch (this.topMode) {
                // Follows the offset exactly: 70 gives 70.
                case 0:
                    this.overScrollLayout.topView.setTranslationY(offset);
                    break;
                // Stops at topHeight: 150 gives 100.
                case 1:
                    if (offset <= this.overScrollLayout.topHeight) {
                        this.overScrollLayout.topView.setTranslationY(offset);
                    } else {
                        this.overScrollLayout.topView.setTranslationY(this.overScrollLayout.topHeight);
                    }
                    break;
                // Past topHeight the view moves at half speed: 160 gives 100 + 30 = 130.
                case 2:
                    if (offset <= this.overScrollLayout.topHeight) {
                        this.overScrollLayout.topView.setTranslationY(offset);
                    } else {
                        this.overScrollLayout.topView.setTranslationY(this.overScrollLayout.topHeight + ((offset - this.overScrollLayout.topHeight) / 2));
                    }
                    break;
                // Holds at 0 until the offset passes topHeight, then follows the excess: 150 gives
                // 50.
                case 4:
                    if (offset > this.overScrollLayout.topHeight) {
                        this.overScrollLayout.topView.setTranslationY(offset - this.overScrollLayout.topHeight);
                    } else {
                        this.overScrollLayout.topView.setTranslationY(0.0f);
                    }
                    break;
                // Like case 4 but at half speed: 150 gives 25.
                case 5:
                    if (offset > this.overScrollLayout.topHeight) {
                        this.overScrollLayout.topView.setTranslationY((offset - this.overScrollLayout.topHeight) / 2.0f);
                    } else {
                        this.overScrollLayout.topView.setTranslationY(0.0f);
                    }
                    break;
                // Half the offset throughout: 80 gives 40.
                case 6:
                    this.overScrollLayout.topView.setTranslationY(offset / 2.0f);
                    break;
                // Half speed up to topHeight, then full speed. Both branches give 50 at offset
                // 100, so there is no jump, and 150 gives 100.
                case 7:
                    if (offset <= this.overScrollLayout.topHeight) {
                        this.overScrollLayout.topView.setTranslationY(offset / 2.0f);
                    } else {
                        this.overScrollLayout.topView.setTranslationY(offset - (this.overScrollLayout.topHeight / 2.0f));
                    }
                    break;
            }
        }
    }

    /**
     * Mirror of the method above for bottomView: it acts only on offsets of zero or less. The
     * examples take bottomHeight as 100.
     */
    void updateTopTranslation(int offset) {
        if (this.overScrollLayout.bottomView != null && offset <= 0) {
            switch (this.bottomMode) {
                case 0:
                    this.overScrollLayout.bottomView.setTranslationY(offset);
                    break;
                case 1:
                    // Stops at -bottomHeight: -150 gives -100.
                    if (offset >= (-this.overScrollLayout.bottomHeight)) {
                        this.overScrollLayout.bottomView.setTranslationY(offset);
                    } else {
                        this.overScrollLayout.bottomView.setTranslationY(-this.overScrollLayout.bottomHeight);
                    }
                    break;
                case 2:
                    // Past -bottomHeight the view moves at half speed: -160 gives -100 + (-60 / 2)
                    // = -130.
                    if (offset >= (-this.overScrollLayout.bottomHeight)) {
                        this.overScrollLayout.bottomView.setTranslationY(offset);
                    } else {
                        this.overScrollLayout.bottomView.setTranslationY((-this.overScrollLayout.bottomHeight) + ((this.overScrollLayout.bottomHeight + offset) / 2.0f));
                    }
                    break;
                case 4:
                    // Holds at 0 until the offset reaches -bottomHeight, then follows the excess:
                    // -150 gives -50.
                    if (offset <= (-this.overScrollLayout.bottomHeight)) {
                        this.overScrollLayout.bottomView.setTranslationY(this.overScrollLayout.bottomHeight + offset);
                    } else {
                        this.overScrollLayout.bottomView.setTranslationY(0.0f);
                    }
                    break;
                case 5:
                    // Half of the excess: -150 gives -25.
                    if (offset <= (-this.overScrollLayout.bottomHeight)) {
                        this.overScrollLayout.bottomView.setTranslationY((offset + this.overScrollLayout.bottomHeight) / 2.0f);
                    } else {
                        this.overScrollLayout.bottomView.setTranslationY(0.0f);
                    }
                    break;
                case 6:
                    this.overScrollLayout.bottomView.setTranslationY(offset / 2.0f);
                    break;
                // Half speed down to -bottomHeight, then full speed: -150 gives -150 + 50 = -100.
                case 7:
                    if (offset >= (-this.overScrollLayout.bottomHeight)) {
                        this.overScrollLayout.bottomView.setTranslationY(offset / 2.0f);
                    } else {
                        this.overScrollLayout.bottomView.setTranslationY(offset + (this.overScrollLayout.bottomHeight / 2.0f));
                    }
                    break;
            }
        }
    }

    /**
     * Places each view with its left edge at leftMargin plus paddingLeft, at its measured size,
     * using t and b as the layout's top and bottom. The cast needs MarginLayoutParams and fails
     * with ClassCastException otherwise.
     */
    void layoutChildren(int l, int t, int r, int b) {
        if (this.overScrollLayout.topView != null) {
            int paddingLeft = this.overScrollLayout.getPaddingLeft();
            int paddingTop = this.overScrollLayout.getPaddingTop();
            ViewGroup.MarginLayoutParams topLayoutParams = (ViewGroup.MarginLayoutParams) this.overScrollLayout.topView.getLayoutParams();
            switch (this.topMode) {
                // Modes 0 to 2 put the view just above the top edge, ending at t + paddingTop +
                // topMargin, so it stays hidden until translated. With t 0, padding 10, margin 0
                // and height 60, it spans -50 to 10.
                case 0:
                case 1:
                case 2:
                    this.overScrollLayout.topView.layout(topLayoutParams.leftMargin + paddingLeft, (topLayoutParams.topMargin + t + paddingTop) - this.overScrollLayout.topView.getMeasuredHeight(), topLayoutParams.leftMargin + paddingLeft + this.overScrollLayout.topView.getMeasuredWidth(), t + topLayoutParams.topMargin + paddingTop);
                    break;
                // Modes 3 to 5 start the view at that edge and extend it downward inside the
                // layout.
                case 3:
                case 4:
                case 5:
                    this.overScrollLayout.topView.layout(topLayoutParams.leftMargin + paddingLeft, t + paddingTop + topLayoutParams.topMargin, topLayoutParams.leftMargin + paddingLeft + this.overScrollLayout.topView.getMeasuredWidth(), t + paddingTop + topLayoutParams.topMargin + this.overScrollLayout.topView.getMeasuredHeight());
                    break;
                // Modes 6 and 7 center the view on t + paddingTop: a height of 60 with padding 10
                // spans -20 to 40.
                case 6:
                case 7:
                    this.overScrollLayout.topView.layout(topLayoutParams.leftMargin + paddingLeft, (t + paddingTop) - (this.overScrollLayout.topView.getMeasuredHeight() / 2), topLayoutParams.leftMargin + paddingLeft + this.overScrollLayout.topView.getMeasuredWidth(), t + paddingTop + (this.overScrollLayout.topView.getMeasuredHeight() / 2));
                    break;
            }
        }
        if (this.overScrollLayout.bottomView != null) {
            int paddingLeft = this.overScrollLayout.getPaddingLeft();
            int paddingBottom = this.overScrollLayout.getPaddingBottom();
            ViewGroup.MarginLayoutParams bottomLayoutParams = (ViewGroup.MarginLayoutParams) this.overScrollLayout.bottomView.getLayoutParams();
            switch (this.bottomMode) {
                // Modes 0 to 2 start the view at b minus the view's topMargin minus paddingBottom
                // and extend it below that point, out of sight until translated.
                case 0:
                case 1:
                case 2:
                    this.overScrollLayout.bottomView.layout(bottomLayoutParams.leftMargin + paddingLeft, (b - bottomLayoutParams.topMargin) - paddingBottom, bottomLayoutParams.leftMargin + paddingLeft + this.overScrollLayout.bottomView.getMeasuredWidth(), ((b - bottomLayoutParams.topMargin) - paddingBottom) + this.overScrollLayout.bottomView.getMeasuredHeight());
                    break;
                // Modes 3 to 5 end the view at b - bottomMargin - paddingBottom, inside the
                // layout.
                case 3:
                case 4:
                case 5:
                    this.overScrollLayout.bottomView.layout(bottomLayoutParams.leftMargin + paddingLeft, ((b - bottomLayoutParams.bottomMargin) - paddingBottom) - this.overScrollLayout.bottomView.getMeasuredHeight(), paddingLeft + bottomLayoutParams.leftMargin + this.overScrollLayout.bottomView.getMeasuredWidth(), (b - bottomLayoutParams.bottomMargin) - paddingBottom);
                    break;
                // Modes 6 and 7 center the view on b - paddingBottom.
                case 6:
                case 7:
                    this.overScrollLayout.bottomView.layout(bottomLayoutParams.leftMargin + paddingLeft, (b - paddingBottom) - (this.overScrollLayout.bottomView.getMeasuredHeight() / 2), bottomLayoutParams.leftMargin + paddingLeft + this.overScrollLayout.bottomView.getMeasuredWidth(), (b - paddingBottom) + (this.overScrollLayout.bottomView.getMeasuredHeight() / 2));
                    break;
            }
        }
    }
}
