/*
 * Draws a horizontal range selector. It has a track with a draggable handle at each end, dimmed
 * regions outside the chosen span, a frame along the top and bottom of the span, and an optional
 * thin play line. Positions are kept as fractions of the track, which is the view width minus one
 * handle width on each side. onDraw and onTouchEvent both turn those fractions into pixels the
 * same way. Touch drags update the fractions, keep the span within the min and max limits, and
 * report through ScopeViewListener, whose cropped duration is the span times the value given to
 * setDuration.
 */
package com.fenvavan.view.scopeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvavan.R;

public class ScopeView extends View {
    private ScopeViewListener listener;

    private Paint paintInside;
    private Paint paintOutside;
    private Paint paintPlayLine;
    private Drawable drawableLeft;
    private Drawable drawableRight;

    private boolean pressedLeft;
    private boolean pressedRight;
    private boolean pressedPlay;
    /**
     * Horizontal offset between the finger and the grabbed edge at ACTION_DOWN, subtracted on each
     * move so the handle does not jump to the finger.
     */
    private float pressDx;

    private boolean playEnabled = true;

    private RectF rect3 = new RectF();

    /**
     * Largest and smallest allowed span (right minus left), as fractions of the track; a min of 0
     * turns the lower limit off.
     */
    private float maxProgressDiff = 1f;
    private float minProgressDiff = 0;
    private float progressRight = 1;
    private float progressLeft;
    private float playProgress = 0;

    private float density = 1;
    private float radius;
    /**
     * When false, a right-handle press is still grabbed on ACTION_DOWN but its moves are ignored.
     */
    private boolean isRightMove = true;
    private int lastWidth;
    /**
     * Height from the last measure spec; only the play line in onDraw reads it.
     */
    private int lastHeight;
    /**
     * Total length that the span is a fraction of; its unit is whatever the caller passes to
     * setDuration.
     */
    private long durations;
    /**
     * Handle width (also the track inset at each side), frame bar thickness and play line width,
     * all in dp and converted with dp() at each use.
     */
    private int dragWidth = 20;
    private int frameHight = 2;
    private int playLineWidth = 1;

    public ScopeView(Context context) {
        super(context);
        init(null);
    }

    public ScopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ScopeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Keeps the RGB of the given color with alpha fixed at 127, so the regions outside the span
     * are drawn about half transparent.
     */
    private int getTimelineColor(int color) {
        return Color.argb(127, Color.red(color), Color.green(color), Color.blue(color));
    }

    private void init(AttributeSet attrs) {
        Context context = getContext();
        // density must be set before any dp() call below, since radius defaults to dp(2).
        density = context.getResources().getDisplayMetrics().density;
        paintInside = new Paint();
        paintOutside = new Paint();
        paintPlayLine = new Paint();
        drawableLeft = context.getResources().getDrawable(R.drawable.scope_cropleft);
        drawableRight = context.getResources().getDrawable(R.drawable.scope_cropright);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScopeView);
            int colorInside = a.getColor(R.styleable.ScopeView_color, Color.WHITE);
            int colorIcon = a.getColor(R.styleable.ScopeView_iconColor, Color.BLACK);
            int colorTimeline = a.getColor(R.styleable.ScopeView_timelineColor, Color.BLACK);
            int colorPlayLine = a.getColor(R.styleable.ScopeView_playLineColor, Color.TRANSPARENT);

            minProgressDiff = a.getFloat(R.styleable.ScopeView_minProgress, 0);
            maxProgressDiff = a.getFloat(R.styleable.ScopeView_maxProgress, 1f);
            progressRight = a.getFloat(R.styleable.ScopeView_rightProgress, 1f);
            progressLeft = a.getFloat(R.styleable.ScopeView_leftProgress, 0f);
            playProgress = a.getFloat(R.styleable.ScopeView_playProgress, 0f);
            playEnabled = a.getBoolean(R.styleable.ScopeView_playLine, true);
            radius = a.getDimension(R.styleable.ScopeView_roundRadius, dp(2));

            paintInside.setColor(colorInside);
            paintOutside.setColor(getTimelineColor(colorTimeline));
            paintPlayLine.setColor(colorPlayLine);

            // MULTIPLY tints the handle icons toward colorIcon; the branch without attributes does
            // the same with black.
            drawableRight.setColorFilter(new PorterDuffColorFilter(colorIcon, PorterDuff.Mode.MULTIPLY));
            drawableLeft.setColorFilter(new PorterDuffColorFilter(colorIcon, PorterDuff.Mode.MULTIPLY));
            a.recycle();
        } else {
            // Same values as the attribute fallbacks in the branch above.
            paintInside.setColor(Color.WHITE);
            paintOutside.setColor(getTimelineColor(Color.BLACK));
            paintPlayLine.setColor(Color.TRANSPARENT);
            drawableRight.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY));
            drawableLeft.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY));
            radius = dp(2);
        }
    }

    /**
     * Converts dp to pixels rounding up, so a small nonzero value never becomes 0 px: with density
     * 2.625, dp(2) = ceil(5.25) = 6.
     */
    int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int)Math.ceil(density * value);
    }

    /**
     * Truncates toward zero: a duration of 10000 with left 0.25 and right 0.5 gives 2500.
     */
    public long getCroppedDuration() {
        float diff = getRightProgress() - getLeftProgress();
        return (long) (getDurations() * diff);
    }

    public long getDurations() {
        return durations;
    }

    public float getLeftProgress() {
        return progressLeft;
    }

    public float getPlayProgress() {
        return playProgress;
    }

    public float getRightProgress() {
        return progressRight;
    }

    @Deprecated
    public long getVideoDuration() {
        return durations;
    }

    public boolean isDragging() {
        return pressedPlay || pressedLeft || pressedRight;
    }

    public boolean isLeftDragging() {
        return pressedLeft;
    }

    public boolean isPlayDragging() {
        return pressedPlay;
    }

    public boolean isPlayLineEnabled() {
        return playEnabled;
    }

    public boolean isRightDragging() {
        return pressedRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Handle edges are the fraction times the track width plus one handle width. With a 400 px
        // view at density 1, the track is 360 and left 0.25 puts the left edge at 110.
        int height = getMeasuredHeight();
        int width = getMeasuredWidth() - dp(dragWidth) * 2;
        int pressXLeft = (int)(width * progressLeft) + dp(dragWidth);
        int pressXRight = (int)(width * progressRight) + dp(dragWidth);

        canvas.save();
        canvas.clipRect(0, 0, getMeasuredWidth(), height);
        int dp0 = dp(frameHight);

        // Dimmed regions run from the view edges to the handle edges and lie under the handles
        // drawn later.
        canvas.drawRoundRect(0, 0, pressXLeft, height, radius, radius, paintOutside);
        canvas.drawRoundRect(pressXRight, 0, getMeasuredWidth(), height, radius, radius, paintOutside);

        // Top and bottom frame bars joining the two handles, in the handle color.
        canvas.drawRect(pressXLeft - dp(2), 0, pressXRight + dp(frameHight) * 2, dp0, paintInside);
        canvas.drawRect(pressXLeft - dp(2), height - dp(frameHight), pressXRight + dp(frameHight) * 2 + dp(2), height, paintInside);
        // Restored before the handles so the clip does not apply to them.
        canvas.restore();

        // The left handle sits entirely left of its edge and the right handle entirely right of
        // its edge, matching the hit areas in onTouchEvent.
        rect3.set(pressXLeft - dp(dragWidth), 0, pressXLeft, height);
        canvas.drawRoundRect(rect3, radius, radius, paintInside);
        // The icon is centered vertically and spans twice its intrinsic height.
        drawableLeft.setBounds(pressXLeft - dp(dragWidth), height / 2 - drawableLeft.getIntrinsicHeight(), pressXLeft, height / 2 + drawableLeft.getIntrinsicHeight());
        drawableLeft.draw(canvas);

        rect3.set(pressXRight, 0, pressXRight + dp(dragWidth), height);
        canvas.drawRoundRect(rect3, radius, radius, paintInside);
        drawableRight.setBounds(pressXRight, height / 2 - drawableLeft.getIntrinsicHeight(), pressXRight + dp(dragWidth), height / 2 + drawableLeft.getIntrinsicHeight());
        drawableRight.draw(canvas);

        if (playEnabled) {
            // playProgress is a fraction of the whole track, as the handles' progress is (callers
            // set position / duration). For example, track 320, handles 40 and playProgress 0.5
            // put the line at 200.
            float pressXPlay = width * playProgress + dp(dragWidth);
            // The line's bottom uses lastHeight from onMeasure rather than the measured height.
            canvas.drawRect(pressXPlay, dp(frameHight), pressXPlay + dp(playLineWidth), lastHeight - dp(frameHight), paintPlayLine);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 调用父类方法
        // Records the spec sizes after normal measuring; the view's measured size still comes from
        // super.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (lastWidth != widthSize) {
            lastWidth = widthSize;
        }
        if (lastHeight != heightSize) {
            lastHeight = heightSize;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Same pixel mapping as onDraw, so the hit areas follow what is drawn.
        int width = getMeasuredWidth() - dp(dragWidth) * 2;
        int pressXLeft = (int)(width * progressLeft) + dp(dragWidth);
        // For hit testing, playProgress is a fraction of the whole track, as drawn.
        int pressXPlay = (int)(width * playProgress) + dp(dragWidth);
        int pressXRight = (int)(width * progressRight) + dp(dragWidth);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Keeps the parent from taking the gesture while a handle may be grabbed; released at
            // the end if nothing takes the event.
            getParent().requestDisallowInterceptTouchEvent(true);
            int dp = dp(dragWidth);
            // The play line is tested first, so where its hit area (half a handle width either
            // side) overlaps a handle, the play line wins.
            int dp2 = dp(dragWidth / 2);
            if (playEnabled && pressXPlay - dp2 <= x && x <= pressXPlay + dp2 && y >= 0 && y <= getMeasuredHeight()) {
                pressedPlay = true;
                if (listener != null) {
                    listener.onDraggingStateChanged(true);
                }
                pressDx = (int)(x - pressXPlay);
                invalidate();
                return true;
            } else if (pressXLeft - dp <= x && x <= pressXLeft && y >= 0 && y <= getMeasuredHeight()) {
                pressedLeft = true;
                if (listener != null) {
                    listener.onDraggingStateChanged(true);
                }
                pressDx = (int)(x - pressXLeft);
                invalidate();
                return true;
            } else if (pressXRight <= x && x <= pressXRight + dp && y >= 0 && y <= getMeasuredHeight()) {
                pressedRight = true;
                if (listener != null) {
                    listener.onDraggingStateChanged(true);
                }
                pressDx = (int)(x - pressXRight);
                invalidate();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (pressedLeft) {
                pressedLeft = false;
                if (listener != null) {
                    listener.onDraggingStateChanged(false);
                }
                return true;
            } else if (pressedRight) {
                pressedRight = false;
                if (listener != null) {
                    listener.onDraggingStateChanged(false);
                }
                return true;
            } else if (pressedPlay) {
                pressedPlay = false;
                if (listener != null) {
                    listener.onDraggingStateChanged(false);
                }
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Play-line moves also require playEnabled, so disabling it mid-drag stops them.
            if (pressedPlay && playEnabled) {
                int visibleLeft = (int)(x - pressDx) - dp(dragWidth);
                // A fraction of the whole track, clamped to the selection. The listener receives
                // it as is.
                playProgress = (visibleLeft) / (float)width;
                if (playProgress < progressLeft) {
                    playProgress = progressLeft;
                } else if (playProgress > progressRight) {
                    playProgress = progressRight;
                }
                if (listener != null) {
                    listener.onPlayProgressChanged(playProgress);
                }
                invalidate();
                return true;
            } else if (pressedLeft) {
                // The local pressXRight is reused to hold the new left edge. It is floored at the
                // track start and kept at or before the right edge, so the left fraction stays
                // between 0 and the right fraction.
                int visibleLeft = (int)(x - pressDx);
                if (visibleLeft < dp(dragWidth)) {
                    pressXRight = dp(dragWidth);
                } else if (visibleLeft <= pressXRight) {
                    pressXRight = visibleLeft;
                }
                progressLeft = (pressXRight - dp(dragWidth)) / (float)width;

                // A span over the max pulls the right handle along; a span under a nonzero min
                // pushes the left handle back. For example, right 0.5, min 0.2 and left dragged to
                // 0.4 give left 0.3.
                if (progressRight - progressLeft > maxProgressDiff) {
                    progressRight = progressLeft + maxProgressDiff;
                } else if (minProgressDiff != 0 && progressRight - progressLeft < minProgressDiff) {
                    progressLeft = progressRight - minProgressDiff;
                    if (progressLeft < 0) {
                        progressLeft = 0;
                    }
                }

                // The listener gets the final left fraction and the new cropped duration; the
                // right fraction may also have changed without its own callback.
                if (listener != null) {
                    listener.onLeftProgressChanged(progressLeft);
                    listener.onDurationChanged(getCroppedDuration());
                }
                invalidate();
                return true;
            } else if (pressedRight) {
                // Returns false without updating anything while right movement is disabled.
                if (!isRightMove) {
                    return false;
                }
                int visibleRight = (int)(x - pressDx);
                // The right edge is kept between the left edge and the track end, so its fraction
                // stays between the left fraction and 1.
                if (visibleRight < pressXLeft) {
                    visibleRight = pressXLeft;
                } else if (visibleRight > width + dp(dragWidth)) {
                    visibleRight = width + dp(dragWidth);
                }
                progressRight = (visibleRight - dp(dragWidth)) / (float)width;

                // Mirrors the left case: a span over the max drags the left handle along, and one
                // under the min pushes the right back, capped at 1. With left 0.1, max 0.5 and
                // right dragged to 0.8, left becomes 0.3.
                if (progressRight - progressLeft > maxProgressDiff) {
                    progressLeft = progressRight - maxProgressDiff;
                } else if (minProgressDiff != 0 && progressRight - progressLeft < minProgressDiff) {
                    progressRight = progressLeft + minProgressDiff;
                    if (progressRight > 1) {
                        progressRight = 1;
                    }
                }

                if (listener != null) {
                    listener.onRightProgressChanged(progressRight);
                    listener.onDurationChanged(getCroppedDuration());
                }
                invalidate();
                return true;
            }
        }
        // Reached when a press hits no handle or an event arrives with nothing grabbed; lets the
        // parent intercept again.
        getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

    /**
     * Takes effect on the next redraw, as with the other color, radius and play-line setters,
     * which do not invalidate.
     */
    public void setColor(int color) {
        paintInside.setColor(color);
    }

    /**
     * Also resets the selection to the full track.
     */
    public void setDuration(long duration) {
        progressLeft = 0;
        progressRight = 1;
        durations = duration;
        invalidate();
    }

    public void setIconColors(int color) {
        drawableLeft.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        drawableRight.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
    }

    public void setListener(ScopeViewListener scopeViewListener) {
        listener = scopeViewListener;
    }

    /**
     * Only shortens an existing span, by moving the right handle; a larger limit leaves positions
     * unchanged.
     */
    public void setMaxProgressDiff(float diff) {
        maxProgressDiff = diff;
        if (progressRight - progressLeft > maxProgressDiff) {
            progressRight = progressLeft + maxProgressDiff;
            invalidate();
        }
    }

    /**
     * Not applied to the current span; it takes effect on the next handle drag.
     */
    public void setMinProgressDiff(float diff) {
        minProgressDiff = diff;
    }

    public void setPlayLineEnabled(boolean enable) {
        playEnabled = enable;
    }

    /**
     * Ignored while the play line is disabled; unlike a drag, the value is not clamped to the
     * selection.
     */
    public void setPlayProgress(float progress) {
        if (!playEnabled) {
            return;
        }
        playProgress = progress;
        invalidate();
    }

    @Deprecated
    public void setProgress(float progress) {
        if (!playEnabled) {
            return;
        }
        playProgress = progress;
        invalidate();
    }

    /**
     * Stored as is, without clamping, limit checks or listener calls.
     */
    public void setProgressLeft(float progress) {
        progressLeft = progress;
        invalidate();
    }

    /**
     * Same as setProgressLeft, for the right fraction.
     */
    public void setProgressRight(float progress) {
        progressRight = progress;
        invalidate();
    }

    public void setRadius(int radi) {
        radius = radi;
    }

    public void setRightMove(boolean isMove) {
        isRightMove = isMove;
    }

    public void setTimelineColor(int color) {
        paintOutside.setColor(getTimelineColor(color));
    }
}
