/*
 * Keeps three positions in seconds (startClips, endClips, progress), maps them to x with xOf, and
 * maps touches back to seconds with secondOf. The start and end setters also push their value to
 * sibling ClipsMarkerTextView labels found through the parent, so setting the range in code
 * updates the labels too. setEndX clamps to the current maximum, and xOf draws everything at 0
 * while the maximum is 0, so setMaxProgress should come first.
 */
package com.fenvavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvavan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The crop view: the clip's waveform across the width (0 to maxProgress seconds), the kept range
 * between a start and an end handle, and the play position. Dragging a handle moves it (in whole
 * seconds, start never past end), updates the screen's start/end labels (cmtvStart / cmtvEnd) and
 * passes the touch on to that handle's listener.
 */
public class ClipsFrameLayout extends FrameLayout {
    private static final int NONE = 0, START = 1, END = 2;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint();
    private final Paint handlePaint = new Paint();
    private final Paint progressPaint = new Paint();
    private List<Float> wavePoints = new ArrayList<>();
    private int maxProgress;
    private int progress;
    private int startClips;
    private int endClips;
    private int dragging = NONE;
    private OnTouchListener startClipsTouchListener;
    private OnTouchListener endClipsTouchListener;

    public ClipsFrameLayout(Context context) {
        this(context, null);
    }

    public ClipsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips its own onDraw by default, so without this the waveform and handles
        // would not be drawn.
        setWillNotDraw(false);
        wavePaint.setColor(Color.parseColor("#1675FE"));
        rangePaint.setColor(Color.parseColor("#331675FE"));
        handlePaint.setColor(Color.parseColor("#FF5A5A"));
        handlePaint.setStrokeWidth(6);
        progressPaint.setColor(Color.parseColor("#333333"));
        progressPaint.setStrokeWidth(3);
    }

    public void setWavePoints(List<Float> points) {
        // A null list becomes an empty one so that onDraw can always call size(); the given list
        // is kept as it is, so later changes to it show on the next draw.
        wavePoints = points == null ? new ArrayList<>() : points;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        // An unset end (0 or less) or one past the new length snaps to the full length; a 90 s
        // clip whose end is 0 gets end 90.
        if (endClips <= 0 || endClips > maxProgress) {
            setEndX(maxProgress);
        }
        if (startClips > maxProgress) {
            setStartX(0);
        }
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getStartClips() {
        return startClips;
    }

    public int getEndClips() {
        return endClips;
    }

    public void setStartX(int second) {
        startClips = Math.max(0, second);
        marker(R.id.cmtvStart, startClips);
        invalidate();
    }

    public void setEndX(int second) {
        // The end is capped to the length once one is known; while maxProgress is 0 the value is
        // stored as given.
        endClips = maxProgress > 0 ? Math.min(second, maxProgress) : second;
        marker(R.id.cmtvEnd, endClips);
        invalidate();
    }

    public void setStartClipsTouchListener(OnTouchListener listener) {
        this.startClipsTouchListener = listener;
    }

    public void setEndClipsTouchListener(OnTouchListener listener) {
        this.endClipsTouchListener = listener;
    }

    private void marker(int id, int second) {
        // Labels are looked up by id among the parent's descendants; with no parent, or with a
        // view of another type, nothing is updated.
        View parent = (View) getParent();
        View v = parent == null ? null : parent.findViewById(id);
        if (v instanceof ClipsMarkerTextView) {
            ((ClipsMarkerTextView) v).setSecond(second);
        }
    }

    private float xOf(int second) {
        // With width 600 and maxProgress 120, second 30 maps to x 150.
        return maxProgress <= 0 ? 0 : getWidth() * (float) second / maxProgress;
    }

    private int secondOf(float x) {
        if (maxProgress <= 0 || getWidth() <= 0) {
            return 0;
        }
        // The result is rounded to the nearest second and clamped to 0..maxProgress, so a drag
        // past either edge pins the handle there; width 600, max 120 and x 152 give 30.4, which
        // rounds to 30.
        int s = Math.round(x / getWidth() * maxProgress);
        return Math.max(0, Math.min(maxProgress, s));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        int n = wavePoints.size();
        for (int i = 0; i < n; i++) {
            // Each bar sits at the centre of its slot: 4 points on width 400 give x 50, 150, 250
            // and 350.
            float x = w * (i + 0.5f) / n;
            float half = Math.min(1f, Math.abs(wavePoints.get(i))) * h / 2f;
            canvas.drawLine(x, h / 2f - half, x, h / 2f + half, wavePaint);
        }
        canvas.drawRect(xOf(startClips), 0, xOf(endClips), h, rangePaint);
        canvas.drawLine(xOf(startClips), 0, xOf(startClips), h, handlePaint);
        canvas.drawLine(xOf(endClips), 0, xOf(endClips), h, handlePaint);
        canvas.drawLine(xOf(progress), 0, xOf(progress), h, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float ds = Math.abs(event.getX() - xOf(startClips));
            float de = Math.abs(event.getX() - xOf(endClips));
            // The nearer handle takes the gesture, and on a tie the start handle is chosen.
            dragging = ds <= de ? START : END;
        }
        // Only a down event sets a handle, so moves or ups that arrive without one get the default
        // handling.
        if (dragging == NONE) {
            return super.onTouchEvent(event);
        }
        int second = secondOf(event.getX());
        if (dragging == START) {
            // Start is held at or before end, and end at or after start, so the handles can meet
            // but never cross.
            setStartX(Math.min(second, endClips));
            if (startClipsTouchListener != null) {
                startClipsTouchListener.onTouch(this, event);
            }
        } else {
            setEndX(Math.max(second, startClips));
            if (endClipsTouchListener != null) {
                endClipsTouchListener.onTouch(this, event);
            }
        }
        // The final up or cancel still moves the handle and reaches the listener before the drag
        // is cleared.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = NONE;
        }
        return true;
    }
}
