/*
 * Turns a standard seek bar vertical by swapping the width and height handed to measuring and
 * sizing, and by rotating the canvas before the superclass draws. Touches update progress from the
 * Y coordinate, with the rule depending on the orientation. A release listener fires once the
 * final value of a drag has been applied.
 */
package com.lordatia.audiototext.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.obrodex.audiototext.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VerticalSeekBarNew extends AppCompatSeekBar {

    /**
     * Only 90 or 270 are accepted; any other attribute value leaves the default of 90.
     */
    private int orientation = 90;
    private OnReleaseListener releaseListener;

    public VerticalSeekBarNew(Context context, AttributeSet attributes) {
        super(context, attributes);
        readStyleAttributes(context, attributes, 0, 0);
    }

    private static boolean isValidOrientation(final int orientation) {
        return orientation == 90 || orientation == 270;
    }

    private void readStyleAttributes(final Context context,
                                     final AttributeSet attributes, final int defStyle, int defStyleRes) {
        if (attributes != null) {
            final TypedArray styledAttributes =
                    context.obtainStyledAttributes(
                            attributes, R.styleable.VerticalSeekBarNew, defStyle, defStyleRes);
            // Reads the first attribute of the styleable. Its default of 0 is not a valid
            // orientation, so when the attribute is missing the field stays at 90.
            final int newOrientation =
                    styledAttributes.getInteger(0, 0);
            if (isValidOrientation(newOrientation)) {
                orientation = newOrientation;
            }
            styledAttributes.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After the rotation, the translate moves the drawing back inside the view's bounds; the
        // offset differs by direction, using height for 270 and width for 90.
        if (orientation == 270) {
            canvas.rotate(270);
            canvas.translate(-getHeight(), 0);
        } else if (orientation == 90) {
            canvas.rotate(90);
            canvas.translate(0, -getWidth());
        }
        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed swapped and the result is swapped back, so the superclass measures
        // a horizontal bar as long as this view is tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Swapping the sizes lays out the track along the view's height.
        super.onSizeChanged(height, width, oldHeight, oldWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch goes on to other views.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            // Press does nothing; progress changes only on move, release or cancel. Returning true
            // below keeps the rest of the gesture coming to this view.
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                setPressed(true);
                if (getThumb() != null) {
                    invalidate(getThumb().getBounds());
                }
                updateProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (getThumb() != null) {
                    invalidate(getThumb().getBounds());
                }
                updateProgressFromTouch(event);
                if (null != releaseListener) {
                    releaseListener.onRelease();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void setProgress(int progress) {

        super.setProgress(progress);
        // Calling the swapped onSizeChanged again lays out the track and thumb once more for the
        // new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);

    }

    private void updateProgressFromTouch(MotionEvent event) {
        if (orientation == 270) {
            // With 270 the top is maximum. For example, max 100, height 200 and y 50 gives
            // 50*201/400+0.5 = 25.625, which truncates to 25, so progress is 75. A y of 200 gives
            // 101, which would make progress -1 and is clamped to 0.
            final int progress = getMax()
                    - (int) (event.getY() * (getMax() * 2 + 1) / (getHeight() * 2) + 0.5);
            applyProgress(progress <= 0 ? 0 : progress);
        } else if (orientation == 90) {
            // With 90 progress grows downward. For example, max 100, height 200 and y 50 gives 25.
            applyProgress((int) (getMax() * event.getY() / getHeight()));
        }
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    // 通过反射调用 ProgressBar 的内部方法设置进度
    private void applyProgress(int progress) {
        try {
            // The method is looked up on every call; getDeclaredMethod on ProgressBar.class finds
            // it even though this object is a subclass.
            Method method = ProgressBar.class.getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class);
            method.setAccessible(true);
            // Arguments are progress, fromUser = true and animate = false. On any reflection
            // failure the trace is printed and the progress is set through setProgress instead.
            method.invoke(this, progress, Boolean.TRUE, Boolean.FALSE);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            setProgress(progress);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            setProgress(progress);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            setProgress(progress);
        }
    }

    /**
     * The listener is called after the progress from a release or cancel event has been applied.
     */
    public void setOnReleaseListener(OnReleaseListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    public interface OnReleaseListener {
        void onRelease();
    }
}
