/*
 * A horizontal stepped slider. onSizeChanged splits the width inside paddingStart into stepCount
 * equal steps and stores stepCount + 1 snap points. onDraw draws the filled bar up to currentX,
 * the empty bar after it, a marker per point and the thumb. While the finger is down the thumb
 * follows it freely, and changeListener is told whenever the nearest point changes. On release or
 * cancel the thumb snaps to that point.
 */
package com.obrodex.audiototext.weight.text

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.obrodex.audiototext.R.styleable
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DensityUtil
import com.lordatia.audiototext.R

class LbPlayerSpeedView(private val context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var centerY = 0f

    /**
     * paddingStart padding before the first step
     * currentX current touch x coordinate
     */
    private var paddingStart = 0
    /**
     * currentX is where the thumb is drawn. touchX is the finger x snapped to a point during a
     * drag. lastX is the last x reported to changeListener.
     */
    private var currentX = 0f
    private var touchX = 0f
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
     * stepCount step count default 5
     * defaultPosition default position
     */
    private var stepCount = 5
    private var defaultPosition = 1

    /**
     * width per step
     */
    private var stepWidth = 0
    /**
     * Index of the last snapped point, written by findNearestPoint and setDefaultPosition.
     */
    private var selectedIndex = 0
    private var selectedColor = Color.BLACK
    private var unselectedColor = Color.BLACK
    private var thumbColor = Color.WHITE
    private lateinit var selectedPaint: Paint
    private lateinit var unselectedPaint: Paint
    private lateinit var thumbPaint: Paint
    private var changeListener: ((position: Int) -> Unit)? = null
    private var defaultStrokeWidth = 0
    private var defaultPadding = 0
    private var strokeWidth = 0
    private lateinit var thumbBitmap: Bitmap
    private lateinit var unselectedBitmap: Bitmap
    private lateinit var selectedBitmap: Bitmap
    private val points = ArrayList<Point>()

    init {
        // The fallbacks come first because applyAttribute uses them as defaults. strokeWidth stays
        // at 1dp unless its attribute is set.
        defaultStrokeWidth = DensityUtil.dpToPx(context, DEFAULT_STROKE_WIDTH.toFloat())
        defaultPadding = DensityUtil.dpToPx(context, DEFAULT_PADDING.toFloat())
        strokeWidth = DensityUtil.dpToPx(context, 1f)
        // read attributes from attrs.xml
        context.obtainStyledAttributes(attrs, styleable.PlayerSpeedView).apply {
            repeat(indexCount) {
                applyAttribute(getIndex(it), this)
            }
            recycle()
        }

        // The paints are built after the attributes so the colours and stroke width reflect them.
        selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = selectedColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = this@LbPlayerSpeedView.strokeWidth.toFloat()
        }

        unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = unselectedColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = this@LbPlayerSpeedView.strokeWidth.toFloat()
        }

        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = thumbColor
            style = Paint.Style.FILL
        }
        // setShadowLayer on non-text drawing needs software rendering before API 28.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        thumbPaint!!.setShadowLayer(2f, 0f, 0f, Color.rgb(33, 33, 33))
        val thumbDrawable = ContextCompat.getDrawable(context, R.drawable.ic_player_speed_thumb)!!
        // toBitmap rasterises the drawable at its intrinsic size, so non-bitmap drawables work as
        // well.
        thumbBitmap = thumbDrawable.toBitmap()
        val unselectedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_player_speed_un_select)!!
        unselectedBitmap = unselectedDrawable.toBitmap()
        val selectedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_player_speed_un_select)!!
        selectedBitmap = selectedDrawable.toBitmap()
    }

    /**
     * The first point within half a step of touchX wins, and its index goes to selectedIndex; when
     * null is returned, selectedIndex keeps its old value. With stepWidth 180 and points at 270
     * and 450, x 370 gives the second of these points.
     */
    private fun findNearestPoint(touchX: Float): Point? {
        for (i in points.indices) {
            val point = points[i]
            if (Math.abs(point.x - touchX) < stepWidth / 2.0f) {
                selectedIndex = i
                return point
            }
        }
        return null
    }

    // index is the position within the PlayerSpeedView styleable attribute array
    private fun applyAttribute(index: Int, typedArray: TypedArray) {
        // Indices follow the styleable order: 0 thumb colour, 1 paddingStart, 2 defaultPosition, 3
        // selected colour, 4 unselected colour, 5 strokeWidth, 6 stepCount.
        when (index) {
            6 -> stepCount = typedArray.getInteger(index, 6)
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
        // Keeps the thumb inside the padded track.
        if (currentX < paddingStart) {
            currentX = paddingStart.toFloat()
        }
        if (currentX > viewWidth - paddingStart) {
            currentX = (viewWidth - paddingStart).toFloat()
        }
        // Half the bar thickness, also used as its corner radius. The bars and the thumb are
        // shifted by half a marker width so they meet the marker bitmaps' centres.
        val corner = DensityUtil.dpToPx(context, 2.5f).toFloat()
        // draw left line
        canvas.drawRoundRect(
            points[0].x + selectedBitmap.width / 2.0f,
            height / 2.0f - corner,
            currentX + selectedBitmap.width / 2.0f,
            height / 2.0f + corner,
            corner,
            corner,
            selectedPaint
        )

        // draw right line
        canvas.drawRoundRect(
            currentX + selectedBitmap.width / 2.0f,
            height / 2.0f - corner,
            points[points.size - 1].x + selectedBitmap.width / 2.0f,
            height / 2.0f + corner,
            corner,
            corner,
            unselectedPaint
        )

        // Markers at or to the left of the thumb are drawn as selected.
        for (point in points) {
            if (currentX >= point.x) {
                canvas.drawBitmap(
                    selectedBitmap,
                    point.x.toFloat(),
                    height / 2.0f - selectedBitmap.width / 2.0f,
                    selectedPaint
                )
            } else {
                canvas.drawBitmap(
                    unselectedBitmap,
                    point.x.toFloat(),
                    height / 2.0f - selectedBitmap.width / 2.0f,
                    selectedPaint
                )
            }
        }

        // draw thumb
        canvas.drawBitmap(
            thumbBitmap,
            currentX + selectedBitmap.width / 2.0f - thumbBitmap.width / 2.0f,
            centerY - thumbBitmap.height / 2.0f,
            thumbPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        height = h
        viewWidth = w
        // average the step size
        centerY = h / 2.0f
        // Integer division: w 1080, paddingStart 90 and stepCount 5 give stepWidth 180 and points
        // at 90, 270, 450, 630, 810 and 990. stepCount must not be zero.
        stepWidth = (w - 2 * paddingStart) / stepCount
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
        // The nearest point is looked up for every event before the action is checked, so
        // selectedIndex is current in both branches below.
        currentX = event.x
        touchX = event.x
        val nearestPoint = findNearestPoint(touchX)
        AppLogger.log("", "onTouchEvent ${event.action}")
        when (event.action) {
            // The thumb snaps on release or cancel. With points at 90, 270 and 450 and lastX 270,
            // a drag to 370 reports index 2 and sets lastX to 450. A release at 400 then snaps to
            // 450, which equals lastX, so no second call follows.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                nearestPoint?.let {
                    currentX = points[selectedIndex].x.toFloat()
                }
                if (lastX != currentX) {
                    changeListener?.invoke(selectedIndex)
                    lastX = currentX
                }
                invalidate()
                return true
            }
            // Down and move fall through: the thumb keeps the raw finger x, while touchX is
            // snapped for change detection.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {}

            else -> return true
        }
        // If no point is within half a step, touchX stays raw and differs from lastX, so the
        // listener receives the previous selectedIndex again.
        nearestPoint?.let {
            touchX = points[selectedIndex].x.toFloat()
        }
        if (lastX != touchX) {
            changeListener?.invoke(selectedIndex)
            lastX = touchX
        }
        invalidate()
        // Consumes every event so the rest of the gesture keeps arriving.
        return true
    }

    /**
     * Listen for callbacks to value changes on this view.
     *
     * @param listener
     */
    fun setChangeCallbackListener(listener: (position: Int) -> Unit) {
        changeListener = listener
    }

    /**
     * Set default position of this view. This value will be the value
     * if [.setChangeCallbackListener]
     * is set. Position start from 0.
     *
     * @param defaultPosition
     */
    fun setDefaultPosition(defaultPosition: Int) {
        // Once laid out, the thumb is moved to this value at once, and the listener is called
        // even when the value is unchanged.
        this.defaultPosition = defaultPosition
        selectedIndex = defaultPosition
        // Before the first layout, points is empty, so only defaultPosition is stored and
        // onSizeChanged places the thumb later.
        if (points.isNotEmpty()) {
            currentX = points[defaultPosition].x.toFloat()
            // Matching lastX stops the next release at this point from notifying again.
            lastX = currentX
        }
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
