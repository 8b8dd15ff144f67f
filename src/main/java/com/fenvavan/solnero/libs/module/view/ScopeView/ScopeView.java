/*
 * Draws a trim bar with a shaded timeline, a left and a right handle bounding a selected range, a
 * frame along the top and bottom of that range, and an optional play line, and lets the user drag
 * each of them. Positions are stored as fractions: progressLeft and progressRight run from 0 to 1
 * along a track that is inset by one handle width at each end, and playProgress is a fraction of
 * the selected range. onDraw and onTouchEvent both turn these fractions into pixel positions with
 * the same formulas, so the touch zones match what is drawn. onTouchEvent picks one target on
 * ACTION_DOWN, updates its fraction on each ACTION_MOVE and tells the listener, and clears the
 * target on ACTION_UP or ACTION_CANCEL.
 */
package com.fenvavan.solnero.libs.module.view.ScopeView;

import android.annotation.SuppressLint;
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

    /**
     * Spec sizes cached by onMeasure; onDraw reads last_h for the bottom end of the play line.
     */
    private int last_w;
    private int last_h;

    private Paint paintInside;
    private Paint paintOutside;
    private Paint paintPlayLine;
    private Drawable drawableLeft;
    private Drawable drawableRight;
    /**
     * Reused for both handle backgrounds in every onDraw, so drawing allocates no rectangle.
     */
    private RectF rect3 = new RectF();
    private ScopeViewListener listener;
    /**
     * At most one of these is set per gesture: ACTION_DOWN sets a single flag and returns, and
     * ACTION_UP or ACTION_CANCEL clears it.
     */
    private boolean pressedLeft;
    private boolean pressedRight;
    private boolean pressedPlay;

    /**
     * Limits on the span progressRight minus progressLeft, as track fractions; a minimum of 0
     * turns the minimum check off during drags.
     */
    private float maxProgressDiff = 1;
    private float minProgressDiff = 0;

    private float progressRight = 1;
    private float playProgress = 0;
    /**
     * Offset from the finger to the grabbed edge at ACTION_DOWN, truncated to whole pixels;
     * ACTION_MOVE subtracts it so the edge does not jump to the finger.
     */
    private float pressDx;

    private boolean playEnabled = true;
    private float density = 1;
    private float radius;

    /**
     * Sizes in dp, converted with dp() wherever they are used.
     */
    private int dragWidth = 20;
    private int frameHight = 2;
    private int playLineWidth = 1;


    public float getPlayProgress() {
        return playProgress;
    }

    public boolean isPlayDragging() {
        return pressedPlay;
    }

    @Deprecated
    public void setProgress(float value) {
        if (!playEnabled) return;
        playProgress = value;
        invalidate();
    }

    /**
     * The value is read as a fraction of the selected range, not of the whole track; while the
     * play line is disabled, the value is dropped rather than kept for later.
     */
    public void setPlayProgress(float value) {
        if (!playEnabled) return;
        playProgress = value;
        invalidate();
    }

    public void setPlayLineEnabled(boolean enabled) {
        this.playEnabled = enabled;
    }

    public float getRightProgress() {
        return progressRight;
    }

    public void setProgressRight(float value) {
        progressRight = value;
        invalidate();
    }

    private float progressLeft;

    public float getLeftProgress() {
        return progressLeft;
    }

    public void setProgressLeft(float value) {
        progressLeft = value;
        invalidate();
    }

    private long durations;

    public long getDurations() {
        return durations;
    }

    /**
     * Also resets the selection to the whole track, so handle positions must be set after this
     * call.
     */
    public void setDuration(long value) {
        progressLeft = 0;
        progressRight = 1;
        durations = value;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Keeps the RGB and forces alpha to 127 of 255, so the shading outside the selection is about
     * half transparent.
     */
    private int getTimelineColor(int color) {
        return Color.argb(127, Color.red(color), Color.green(color), Color.blue(color));
    }

    public void setColor(int color) {
        paintInside.setColor(color);
    }

    public void setTimelineColor(int color) {
        paintOutside.setColor(getTimelineColor(color));
    }

    /**
     * MULTIPLY tints the icons; white icon pixels take the given colour and transparent ones stay
     * transparent.
     */
    public void setIconColors(int color) {
        drawableLeft.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        drawableRight.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
    }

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

    @SuppressLint("UseCompatLoadingForDrawables")
    private void init(AttributeSet attrs) {
        // Read first because the default radius below goes through dp(), which depends on density.
        density = getContext().getResources().getDisplayMetrics().density;
        paintInside = new Paint();
        paintOutside = new Paint();
        paintPlayLine = new Paint();
        drawableLeft = getContext().getResources().getDrawable(R.drawable.scope_cropleft, null);
        drawableRight = getContext().getResources().getDrawable(R.drawable.scope_cropright, null);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ScopeView);
            int color = a.getColor(R.styleable.ScopeView_color, 0xFFffffff);
            int color2 = a.getColor(R.styleable.ScopeView_iconColor, 0xFF000000);
            int color3 = a.getColor(R.styleable.ScopeView_timelineColor, 0xFF000000);
            // The default play line colour 0x0 is fully transparent, so the line stays invisible
            // unless playLineColor is given, even when playLine is true.
            int color4 = a.getColor(R.styleable.ScopeView_playLineColor, 0x0);
            minProgressDiff = a.getFloat(R.styleable.ScopeView_minProgress, 0);
            maxProgressDiff = a.getFloat(R.styleable.ScopeView_maxProgress, 1);
            progressRight = a.getFloat(R.styleable.ScopeView_rightProgress, 1);
            progressLeft = a.getFloat(R.styleable.ScopeView_leftProgress, 0);
            playProgress = a.getFloat(R.styleable.ScopeView_playProgress, 0);
            playEnabled = a.getBoolean(R.styleable.ScopeView_playLine, true);
            radius = a.getDimension(R.styleable.ScopeView_roundRadius, dp(2));

            paintInside.setColor(color);
            paintOutside.setColor(getTimelineColor(color3));
            paintPlayLine.setColor(color4);
            drawableRight.setColorFilter(new PorterDuffColorFilter(color2, PorterDuff.Mode.MULTIPLY));
            drawableLeft.setColorFilter(new PorterDuffColorFilter(color2, PorterDuff.Mode.MULTIPLY));

            a.recycle();
        } else {
            paintInside.setColor(0xFFffffff);
            paintOutside.setColor(getTimelineColor(0xFF000000));
            paintPlayLine.setColor(0x0);
            drawableRight.setColorFilter(new PorterDuffColorFilter(0xFF000000, PorterDuff.Mode.MULTIPLY));
            drawableLeft.setColorFilter(new PorterDuffColorFilter(0xFF000000, PorterDuff.Mode.MULTIPLY));
            radius = dp(2);
        }
    }

    /**
     * Rounds up; with density 2.75, dp(20) is 55 and dp(2) is ceil(5.5) = 6. A zero value returns
     * 0 directly.
     */
    int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    public boolean isDragging() {
        return pressedPlay || pressedLeft || pressedRight;
    }

    public boolean isLeftDragging() {
        return pressedLeft;
    }

    public boolean isRightDragging() {
        return pressedRight;
    }

    //播放线是否enabled
    public boolean isPlayLineEnabled() {
        return playEnabled;
    }

    /**
     * Example: durations 10000 with left 0.25 and right 0.75 gives 10000 × 0.5 = 5000; the cast
     * truncates toward zero.
     */
    public long getCroppedDuration() {
        long dur = this.getDurations();
        float diff = getRightProgress() - getLeftProgress();
        return (long) (dur * diff);
    }

    @Deprecated
    public long getVideoDuration() {
        return durations;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Track width excludes the two handles; for a width of 1000 at density 2, dp(20) = 40 and
        // w = 920, so left 0.25 gives lx = 270 and right 0.75 gives rx = 730.
        int w = getMeasuredWidth() - dp(dragWidth) * 2;
        int height = getMeasuredHeight();
        int lx = (int) (w * progressLeft) + dp(dragWidth);
        int rx = (int) (w * progressRight) + dp(dragWidth);
        canvas.save();
        canvas.clipRect(0, 0, getMeasuredWidth(), height);
        int hd = dp(frameHight);
        canvas.drawRoundRect(0, 0, lx, height, radius, radius, paintOutside);
        canvas.drawRoundRect(rx, 0, getMeasuredWidth(), height, radius, radius, paintOutside);
        // The top and bottom frame strips are hd tall and start dp(2) left of lx, inside the left
        // handle, so the frame joins the handle.
        canvas.drawRect(lx - dp(2), 0, rx + hd * 2, hd, paintInside);
        canvas.drawRect(lx - dp(2), height - dp(frameHight), rx + hd * 2 + dp(2), height, paintInside);
        canvas.restore();
        // The left handle fills the handle width just left of lx and the right one just right of
        // rx, so both handles sit outside the selection in the space the track inset leaves.
        rect3.set(lx - dp(dragWidth), 0, lx, height);
        canvas.drawRoundRect(rect3, radius, radius, paintInside);
        // The icon is centred vertically and spans its intrinsic height above and below the
        // middle; its width is stretched to the handle.
        drawableLeft.setBounds(lx - dp(dragWidth), height / 2 - drawableLeft.getIntrinsicHeight(), lx, height / 2 + drawableLeft.getIntrinsicHeight());

        drawableLeft.draw(canvas);
        rect3.set(rx, 0, rx + dp(dragWidth), height);
        canvas.drawRoundRect(rect3, radius, radius, paintInside);
        drawableRight.setBounds(rx, height / 2 - drawableLeft.getIntrinsicHeight(), rx + dp(dragWidth), height / 2 + drawableLeft.getIntrinsicHeight());
        drawableRight.draw(canvas);
        if (playEnabled) {
            // Uses the raw measured height from onMeasure and the handle-inset track, with
            // playProgress read as a fraction inside the selection.
            float w_play = last_w - dp(playLineWidth);
            // Example with w = 920, left 0.25, right 0.75 and playProgress 0.5: (0.25 + 0.5 × 0.5)
            // × 920 + 40 = 500.
            float x = (progressLeft + (progressRight - progressLeft) * playProgress) * w + dp(dragWidth);
            // Runs vertically between the two frame strips.
            canvas.drawRect(x, dp(frameHight), x + dp(playLineWidth), last_h - dp(frameHight), paintPlayLine);
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Get measured width and height
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // These are the sizes carried in the specs, which can differ from getMeasuredWidth and
        // getMeasuredHeight used elsewhere.
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (last_w!=measuredWidth){
            last_w = measuredWidth;
        }
        if (last_h!=measuredHeight){
            last_h = measuredHeight;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        int w = getMeasuredWidth() - dp(dragWidth) * 2;
        int lx = (int) (w * progressLeft) + dp(dragWidth);
        int progressX = (int) ((progressLeft + (progressRight - progressLeft) * playProgress) * w) + dp(dragWidth);
        int rx = (int) (w * progressRight) + dp(dragWidth);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops a parent such as a scrolling container from taking over the gesture while a
            // drag may start.
            getParent().requestDisallowInterceptTouchEvent(true);
            int diffx = dp(dragWidth);
            // The play line is taken when x lies within one line width of progressX. It is
            // tested before the handles and wins where they overlap.
            int diffWidth = dp(playLineWidth);
            // 触摸播放线，并横向滑动过程中。。。什么也不让做
            if (playEnabled && (progressX - diffWidth) <= x && (x <= (progressX + diffWidth)) && (y >= 0 && y <= getMeasuredHeight())) {
                pressedPlay = true;
                if (listener!=null){
                    listener.onDraggingStateChanged(true);
                }
                pressDx = (int) (x - (float) progressX);
                invalidate();
                return true;
            } else if ((lx - diffx) <= x && x <= lx && y >= 0 && y <= getMeasuredHeight()) {
                pressedLeft = true;
                if (listener!=null){
                    listener.onDraggingStateChanged(true);
                }
                pressDx = (int) (x - (float) lx);
                invalidate();
                return true;
            } else if (rx <= x && x <= (rx + diffx) && y >= 0 && y <= getMeasuredHeight()) {
                pressedRight = true;
                if (listener!=null){
                    listener.onDraggingStateChanged(true);
                }
                pressDx = (int) (x - (float) rx);
                invalidate();
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Only one flag can be set, so the first match ends the drag and reports false to the
            // listener.
            if (pressedLeft) {
                pressedLeft = false;
                if (listener!=null){
                    listener.onDraggingStateChanged(false);
                }
                return true;
            }
            if (pressedRight) {
                pressedRight = false;
                if (listener!=null){
                    listener.onDraggingStateChanged(false);
                }
                return true;
            }
            if (pressedPlay) {
                pressedPlay = false;
                if (listener!=null){
                    listener.onDraggingStateChanged(false);
                }
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (pressedPlay && playEnabled) {
                // Maps the finger to a track fraction; with pressDx 0, x = 500, dp(dragWidth) = 40
                // and w = 920, this gives (500 − 40) / 920 = 0.5, which is then clamped into the
                // selection.
                playProgress = ((int) (x - pressDx) - dp(dragWidth)) / (float) w;
                if (playProgress < progressLeft) {
                    playProgress = progressLeft;
                } else if (playProgress > progressRight) {
                    playProgress = progressRight;
                }
                // Converts back to a fraction of the selection: (0.5 − 0.25) / 0.5 = 0.5. An empty
                // selection gives 0 to avoid dividing by zero.
                playProgress = progressRight > progressLeft ? (playProgress - progressLeft) / (progressRight - progressLeft) : 0;
                if (listener != null) {
                    // The listener receives the absolute track fraction, not the stored selection
                    // fraction.
                    listener.onPlayProgressChanged(progressLeft + (progressRight - progressLeft) * playProgress);
                }
                invalidate();

                return true;
            } else if (pressedLeft) {
                // Clamped between the track start and the current right handle, so the left handle
                // never passes the right one.
                lx = (int) (x - pressDx);
                if (lx < dp(dragWidth)) {
                    lx = dp(dragWidth);
                } else if (lx > rx) {
                    lx = rx;
                }
                progressLeft = (lx - dp(dragWidth)) / (float) w;
                // A span over the maximum pulls the right handle along; a span under the minimum
                // pushes the left one back, floored at 0, so near the start the span can stay
                // below the minimum.
                if (progressRight - progressLeft > maxProgressDiff) {
                    progressRight = progressLeft + maxProgressDiff;
                } else if (minProgressDiff != 0 && progressRight - progressLeft < minProgressDiff) {
                    progressLeft = progressRight - minProgressDiff;
                    if (progressLeft < 0.0f) {
                        progressLeft = 0.0f;
                    }
                }
                if (listener != null) {
                    // The second argument is durations scaled by the fraction and truncated to
                    // int.
                    listener.onLeftProgressChanged(progressLeft, (int) (durations * progressLeft));
                    listener.onDurationChanged(getCroppedDuration());
                }
                invalidate();
                return true;
            } else if (pressedRight) {

                // While right moves are disabled, a right drag changes nothing and reports the
                // event as unhandled, without releasing the parent's interception.
                if (!isRightMove) return false;

                rx = (int) (x - pressDx);
                // Clamped between the left handle and the track end at w plus one handle width.
                if (rx < lx) {
                    rx = lx;
                } else if (rx > (w + dp(dragWidth))) {
                    rx = w + dp(dragWidth);
                }
                progressRight = (rx - dp(dragWidth)) / (float) w;
                // Mirrors the left-handle rule: the left handle follows to keep the maximum, and
                // the right one extends for the minimum, capped at 1.
                if (progressRight - progressLeft > maxProgressDiff) {
                    progressLeft = progressRight - maxProgressDiff;
                } else if (minProgressDiff != 0 && progressRight - progressLeft < minProgressDiff) {
                    progressRight = progressLeft + minProgressDiff;
                    if (progressRight > 1.0f) {
                        progressRight = 1.0f;
                    }
                }
                if (listener != null) {
                    listener.onRightProgressChanged(progressRight, (int) (durations * progressRight));
                    listener.onDurationChanged(getCroppedDuration());
                }
                invalidate();
                return true;
            }

        }
        // Reached for a down press outside every zone, for an up or cancel with no drag, and for a
        // move with nothing grabbed; returning false for ACTION_DOWN means Android sends this view
        // no more events of that gesture.
        getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

    public void setListener(ScopeViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shrinks the right end at once if the current span is too wide; the view redraws only in that
     * case.
     */
    public void setMaxProgressDiff(float value) {
        maxProgressDiff = value;
        if (progressRight - progressLeft > maxProgressDiff) {
            progressRight = progressLeft + maxProgressDiff;
            invalidate();
        }
    }

    /**
     * Not applied to the current span; it takes effect on the next handle drag.
     */
    public void setMinProgressDiff(float value) {
        minProgressDiff = value;
    }

    /**
     * Gates only right-handle moves; ACTION_DOWN still marks the right handle as pressed and
     * notifies the listener.
     */
    private boolean isRightMove = true;

    public void setRightMove(boolean isrMove) {
        this.isRightMove = isrMove;
    }

}
