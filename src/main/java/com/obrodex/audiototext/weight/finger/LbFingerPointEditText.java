/*
 * An EditText that turns one- and two-finger touches into callbacks on an OnFingerPointListener:
 * taps with the text offset under the finger, finger lifts, and pinch ratios. The touch listener
 * reports onTap on ACTION_UP and returns false, so onTouchEvent then runs its own state machine on
 * touchMode. The first finger down sets DRUG, a second finger sets ZOOM and records the finger
 * span, and lifting a finger or cancelling while in ZOOM reports newSpan / initialSpan once the
 * fingers are farther apart than zoomThreshold. Moves outside ZOOM turn focus back on unless
 * limitFocus is set.
 */
package com.obrodex.audiototext.weight.finger;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.DensityUtil;
import com.obrodex.audiototext.weight.edittext.EditTextUtils;

public class LbFingerPointEditText extends AppCompatEditText {

    private String TAG = "FingerPointEditText";
    private OnFingerPointListener callback;
    /**
     * When true, setEditFocus does nothing, so touches never change focusability.
     */
    private boolean limitFocus;
    /**
     * DEFAULT after a pinch ends, DRUG after the first finger goes down, ZOOM after a second
     * finger goes down.
     */
    private enum TouchMode {
        DEFAULT,
        DRUG,
        ZOOM
    }
    private TouchMode touchMode = TouchMode.DEFAULT;
    private  PointF downPoint = new PointF();
    private float initialSpan;//缩放手指间的初始距离
    private float zoomThreshold = 30.0F;//缩放触发的阈值

    public LbFingerPointEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupTouchListener();
    }


    private void setEditFocus(boolean value) {
        if (!limitFocus) {
            EditTextUtils.setFocusEnabled(this, value);
        }
    }

    /**
     * Returning false lets the event go on to onTouchEvent; getOffsetForPosition maps the lift
     * point to a character index in the text.
     */
    private boolean handleTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    callback.onTap(view, getOffsetForPosition(motionEvent.getX(), motionEvent.getY()));
                }
                break;
        }
        return false;
    }

    private void setupTouchListener() {
        setOnTouchListener((view, motionEvent) -> {
            return handleTouch(view,motionEvent);
        });

    }

    /**
     * Distance between pointers 0 and 1: points at (0,0) and (30,40) give 50. If reading the
     * second pointer throws, it returns -1, which never passes the zoom threshold.
     */
    public float calculateSpan(MotionEvent event) {

        try {
            float disX = event.getX(1) - event.getX(0);
            float disY = event.getY(1) - event.getY(0);
            return (float)Math.sqrt(disX * disX + disY * disY);
        } catch (Exception e) {
            return -1;
        }

    }

    public OnFingerPointListener getCallback() {
        return callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The default of 30 is replaced on every measure pass by 10 dp converted to pixels.
        float thresholdDp = 10.0F;
        zoomThreshold = DensityUtil.dpToPx(thresholdDp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float scale;
        int action = event.getActionMasked();
        // The pointer index is used only in log output.
        int index = event.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:// 单点触摸按下动作
                touchMode = TouchMode.DRUG;
                downPoint.set(event.getX(), event.getY());
                AppLogger.log(TAG, "ACTION_DOWN " + index);

                break;
            case MotionEvent.ACTION_UP:// 单点触摸离开动作
                AppLogger.log(TAG, "ACTION_UP " + touchMode.name());
                if (callback != null) {
                    callback.onPointUp();
                }
                break;
            case MotionEvent.ACTION_MOVE:// 触摸点移动动作
                AppLogger.log(TAG, "ACTION_MOVE " + index + " enTouchMode:" + touchMode);
                // In ZOOM, a move only computes and logs the scale; the callback fires only when a
                // finger lifts or the gesture is cancelled.
                if (touchMode == TouchMode.DRUG) {
                    setEditFocus(true);
                } else if (touchMode == TouchMode.ZOOM) {
                    float newSpan = calculateSpan(event);
                    if (newSpan > zoomThreshold) {
                        scale = newSpan / initialSpan;
                        AppLogger.log(TAG, "ACTION_MOVE scale:" + scale + "  :" + initialSpan + "  :" + newSpan);
                    }
                } else {
                    // DEFAULT, the state left after a pinch, re-enables focus as well.
                    setEditFocus(true);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:// 多点触摸按下动作
                AppLogger.log(TAG, "ACTION_POINTER_DOWN " + index);
                touchMode = TouchMode.ZOOM;
                initialSpan = calculateSpan(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:// 多点松开动作
                AppLogger.log(TAG, "ACTION_POINTER_UP " + touchMode.name());

                // At ACTION_POINTER_UP the event still includes the lifting finger, so the span is
                // the final distance: an initial 200 px and a final 300 px report 1.5.
                if (touchMode == TouchMode.ZOOM) {
                    // Leaving ZOOM here means that only the first finger lift of a pinch reports a
                    // ratio.
                    touchMode = TouchMode.DEFAULT;
                    float newSpan = calculateSpan(event);
                    if (newSpan > zoomThreshold) {
                        scale = newSpan / initialSpan;
                        AppLogger.log(TAG, "ACTION_POINTER_UP scale:" + scale + "  :" + initialSpan + "  :" + newSpan);
                        if (callback != null) {
                            callback.onZoom(scale);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:// 触摸取消动作
                AppLogger.log(TAG, "ACTION_CANCEL " + touchMode.name());
                if (touchMode == TouchMode.ZOOM) {
                    touchMode = TouchMode.DEFAULT;
                    float newSpan = calculateSpan(event);
                    if (newSpan > zoomThreshold) {
                        scale = newSpan / initialSpan;
                        AppLogger.log(TAG, "ACTION_UP/ACTION_CANCEL scale:" + scale + "  :" + initialSpan + "  :" + newSpan);
                        if (callback != null) {
                            callback.onZoom(scale);
                        }
                    }
                } else if (touchMode == TouchMode.DRUG) {
                    setEditFocus(true);
                }
                break;
            default:
                AppLogger.log(TAG, action + " " + index);
        }

        // Always passes the event on, so cursor placement and editing still work.
        return super.onTouchEvent(event);
    }

    public void setCallback(OnFingerPointListener callback) {
        this.callback = callback;
    }

    public void setLimitFocus(boolean limitFocus) {
        this.limitFocus = limitFocus;
    }
}
