/*
 * A horizontal stepped slider. The width inside paddingStart is split into stepCount equal steps,
 * giving stepCount + 1 snap points on the vertical centre line. Attributes are read in init, and
 * the points and the starting thumb x are built in onSizeChanged. onDraw draws the filled bar up
 * to currentX, the empty bar after it, a marker per point and the thumb. Touches move currentX,
 * snap it to a point and report that point's index through changeListener.
 */
package com.obrodex.audiototext.weight.text

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.obrodex.audiototext.R.styleable
import com.obrodex.audiototext.util.DensityUtil
import com.lordatia.audiototext.R
import kotlin.math.abs

class LbFontSizeView(private val context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var centerY = 0f

    /**
     * paddingStart padding before the first step
     * currentX current touch x coordinate
     */
    private var paddingStart = 0
    /**
     * currentX is the thumb x in view pixels. lastX is the last x reported to changeListener, so
     * repeated events at the same point notify only once.
     */
    private var currentX = 0f
    private var lastX = 0f

    /**
     * View height
     */
    private var height = 0

    /**
     * View width
     */
    private var viewWidth = 0

    /**
     * stepCount step count default 4
     * defaultPosition default position
     */
    private var stepCount = 4
    private var defaultPosition = 1

    /**
     * width per step
     */
    private var stepWidth = 0
    /**
     * Index of the last snapped point, written by findNearestPoint.
     */
    private var selectedIndex = 0
    private var selectedColor = Color.BLACK
    private var unselectedColor = Color.BLACK
    private var thumbColor = Color.WHITE
    private var selectedPaint: Paint? = null
    private var unselectedPaint: Paint? = null
    private var thumbPaint: Paint? = null
    private var changeListener: ((position: Int) -> Unit)? = null
    private var defaultStrokeWidth = 0
    private var defaultPadding = 0
    private var strokeWidth = 0
    private lateinit var thumbBitmap: Bitmap
    private lateinit var unselectedBitmap: Bitmap
    private lateinit var selectedBitmap: Bitmap
    private val points = ArrayList<Point>()

    init {
        // The fallbacks are converted before the attributes are read, because applyAttribute uses
        // them as defaults. strokeWidth stays at 1dp unless its attribute is set.
        defaultStrokeWidth = DensityUtil.dpToPx(context, DEFAULT_STROKE_WIDTH.toFloat())
        defaultPadding = DensityUtil.dpToPx(context, DEFAULT_PADDING.toFloat())
        strokeWidth = DensityUtil.dpToPx(context, 1f)
        // read attributes from attrs.xml
        context.obtainStyledAttributes(attrs, styleable.FontSizeView).apply {
            repeat(indexCount) {
                applyAttribute(getIndex(it), this)
            }
            recycle()
        }

        // The paints are built after the attributes so they pick up the configured colours and
        // stroke width.
        selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = selectedColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = this@LbFontSizeView.strokeWidth.toFloat()
        }

        unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = unselectedColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = this@LbFontSizeView.strokeWidth.toFloat()
        }

        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = thumbColor
            style = Paint.Style.FILL
        }
        // setShadowLayer on non-text drawing needs software rendering before API 28.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        thumbPaint!!.setShadowLayer(2f, 0f, 0f, Color.rgb(33, 33, 33))
        val thumbDrawable = ContextCompat.getDrawable(context, R.drawable.ic_ttvpa_seek_bar_thumb)!!
        // Each resource must be a BitmapDrawable, or this cast throws ClassCastException.
        thumbBitmap = (thumbDrawable as BitmapDrawable).bitmap
        val unselectedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_text_size_un_select)!!
        unselectedBitmap = (unselectedDrawable as BitmapDrawable).bitmap
        val selectedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_text_size_select)!!
        selectedBitmap = (selectedDrawable as BitmapDrawable).bitmap
    }

    /**
     * Returns the first point within half a step of touchX and stores its index in selectedIndex;
     * when null is returned, selectedIndex keeps its old value. With stepWidth 200 and points at
     * 100 and 300, x 190 picks index 0, while x 200 is exactly half a step from both points and
     * returns null.
     */
    private fun findNearestPoint(touchX: Float): Point? {
        for (i in points.indices) {
            val point = points[i]
            if (abs(point.x - touchX) < stepWidth / 2.0f) {
                selectedIndex = i
                return point
            }
        }
        return null
    }

    // index is the position within the FontSizeView styleable attribute array
    private fun applyAttribute(index: Int, typedArray: TypedArray) {
        // Indices follow the styleable order: 0 thumb colour, 1 paddingStart, 2 defaultPosition, 3
        // selected colour, 4 unselected colour, 5 strokeWidth, 6 stepCount.
        when (index) {
            6 -> stepCount = typedArray.getInteger(index, 5)
            2 -> defaultPosition =
                typedArray.getInteger(index, defaultPosition)

            3 -> selectedColor =
                typedArray.getColor(index, Color.rgb(33, 33, 33))

            4 -> unselectedColor =
                typedArray.getColor(index, Color.rgb(33, 33, 33))

            0 -> thumbColor = typedArray.getColor(index, Color.WHITE)
            5 -> strokeWidth =
                typedArray.getDimensionPixelSize(index, defaultStrokeWidth)

            1 -> paddingStart =
                typedArray.getDimensionPixelSize(index, defaultPadding)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentX < paddingStart) {
            currentX = paddingStart.toFloat()
        }
        if (currentX > viewWidth - paddingStart) {
            currentX = (viewWidth - paddingStart).toFloat()
        }
        // Half the bar thickness, also used as its corner radius. The bars and the thumb are
        // shifted by half a marker width so they line up with the marker bitmaps' centres.
        val corner = DensityUtil.dpToPx(context, 2.5f).toFloat()

        // draw left line
        canvas.drawRoundRect(
            points[0].x + selectedBitmap.width / 2.0f,
            height / 2.0f - corner,
            currentX + selectedBitmap.width / 2.0f,
            height / 2.0f + corner,
            corner,
            corner,
            selectedPaint!!
        )

        // draw right line
        canvas.drawRoundRect(
            currentX + selectedBitmap.width / 2.0f,
            height / 2.0f - corner,
            points[points.size - 1].x + selectedBitmap.width / 2.0f,
            height / 2.0f + corner,
            corner,
            corner,
            unselectedPaint!!
        )

        // Markers at or to the left of the thumb use the selected bitmap; the rest use the
        // unselected one.
        for (point in points) {
            if (currentX >= point.x) {
                canvas.drawBitmap(
                    selectedBitmap,
                    point.x.toFloat(),
                    height / 2.0f - selectedBitmap.width / 2.0f,
                    selectedPaint!!
                )
            } else {
                canvas.drawBitmap(
                    unselectedBitmap,
                    point.x.toFloat(),
                    height / 2.0f - selectedBitmap.width / 2.0f,
                    selectedPaint!!
                )
            }
        }

        // draw thumb
        canvas.drawBitmap(
            thumbBitmap,
            currentX + selectedBitmap.width / 2.0f - thumbBitmap.width / 2.0f,
            centerY - thumbBitmap.height / 2.0f,
            thumbPaint!!
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        height = h
        viewWidth = w
        // average the step size
        centerY = h / 2.0f
        // Integer division: w 1000, paddingStart 100 and stepCount 4 give stepWidth 200 and points
        // at 100, 300, 500, 700 and 900. stepCount must be above zero.
        stepWidth = (w - paddingStart * 2) / stepCount
        points.clear()
        var i = 0
        while (i <= stepCount) {
            points.add(Point(paddingStart + stepWidth * i, height / 2))
            i++
        }
        // defaultPosition must lie in 0..stepCount, or this index throws.
        currentX = points[defaultPosition].x.toFloat()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        currentX = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                invalidate()
            }

            // Move and up events snap currentX to the nearest point. When no point is within half
            // a step, currentX stays at the finger x and differs from lastX, so the listener
            // receives the previous selectedIndex again.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                invalidate()
                findNearestPoint(currentX)?.let {
                    currentX = points[selectedIndex].x.toFloat()
                    invalidate()
                }
                if (lastX != currentX) {
                    changeListener?.invoke(selectedIndex)
                    lastX = currentX
                }
            }
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true
    }

    /**
     * Listen for callbacks to value changes on this view.
     *
     * @param listener
     */
    fun setChangeCallbackListener(listener: ((position: Int) -> Unit)?) {
        this.changeListener = listener
    }

    /**
     * Set default position of this view. This value will be the value
     * if [.setChangeCallbackListener]
     * is set. Position start from 0.
     *
     * @param defaultPosition
     */
    fun setDefaultPosition(defaultPosition: Int) {
        // The value is only stored for the next onSizeChanged. currentX does not move here,
        // although the listener is told at once.
        this.defaultPosition = defaultPosition
        changeListener?.invoke(defaultPosition)
        invalidate()
    }

    companion object {
        private const val DEFAULT_STROKE_WIDTH = 2
        /**
         * Density-independent values, converted to pixels in init.
         */
        private const val DEFAULT_PADDING = 35
    }
}
