/*
 * A horizontal seek bar view that lets the user pick a level from 0 to mMaxLevel by dragging a
 * thumb bitmap along a rounded track with text labels. The constructor reads styled attributes
 * into colours, sizes and bitmaps, and then configures the paints from the final values.
 * onSizeChanged lays out one ScrollPoint per label and places the thumb from the current level,
 * and onDraw paints the track, the progress segment, the labels and the thumb. Touch events move
 * the thumb to the finger, convert that x back into a level and report it to the listener, while
 * setProgress converts a level into a thumb x. onDraw and onTouchEvent read mPointList[0] and
 * mPointList[1], so they depend on onSizeChanged having built at least two points.
 */
package com.obrodex.audiototext.weight.seekbar

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.obrodex.audiototext.R.styleable
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DensityUtil
import com.lordatia.audiototext.R

class LbScrollSpeedSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Rebuilt by onSizeChanged with mMaxCount + 1 points in left-to-right order. Only the first
     * two points drive the conversion between level and thumb x: the first sets the origin and the
     * gap between them sets the spacing.
     */
    private var mPointList: MutableList<ScrollPoint>

    private var mThumbPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var mBgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mProgressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var mTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    //默认字体颜色
    private var mTextColor = Color.BLACK

    //默认字体大小
    private var mTextSize = 14

    private var mViewHeight = 0
    private var mViewWidth = 0

    /**
     * 底部线条的粗细（滑动条与线条的圆角半径）
     */
    private var mProgressPaintStrokeWidth = 0f

    /**
     * 进度条颜色
     */
    private var mPaintStrokeColor = Color.BLACK

    /**
     * 背景线条颜色
     */
    private var mBgColor = Color.BLACK

    /**
     * Subtracted once from the usable track length, and half of it is added to every point's x. It
     * stays 0 unless fssb_per_point_width is set.
     */
    private var mPointWidth = 0f

    /**
     * 线条内容
     */
    private var mPointTexts: Array<String>? = null
    private var mPointSelectBitmap: Bitmap

    private var mPointUnSelectBitmap: Bitmap

    private var mThumbBitmap: Bitmap
    private var mThumbPainColor: Int

    /**
     * 一共有多少等分
     */
    private var mMaxCount = 2
    /**
     * The equal horizontal gap between adjacent label points, recomputed on every size change.
     */
    private var mItemWidth = 0f

    /**
     * 切换progress监听
     */
    private var mChangeProgressListener: ((progress: Int) -> Unit)? = null

    /**
     * 文本的粗细
     */
    private var mTextPaintStrokeWidth = 0f

    /**
     * 滑动最小的位置（原点位置 */
    private var mMinThumbX = 0

    //存储文本的高度和宽度
    private var mBounds: Rect

    /**
     * 记录图片的中心位置
     */
    private var mThumbX = 0f
    private var mCenterY = 0f

    /**
     * One dp in pixels, used in onDraw to drop the labels 3 dp below the vertical centre.
     */
    private var mThemeScaleValue = 1f

    //进度等级
    private var mCurrentLevel: Int = 5

    //转_滚动最大值（默认20行）
    private val mMaxLevel: Int = 20

    /**
     * The order matters: the fields start with defaults, then set attributes override them, then
     * mMaxCount comes from the label count, and only then are the paints built from the final
     * values.
     */
    init {
        AppLogger.log("init", " start ")

        //init基础属性
        mPointList = mutableListOf()
        mBounds = Rect()
        mThemeScaleValue = DensityUtil.dpFloat(1f)
        // Each drawable is cast to BitmapDrawable, so these resources must be bitmap drawables,
        // because any other drawable type throws ClassCastException here.
        mThumbBitmap = (ContextCompat.getDrawable(context, R.drawable.ic_fssb_seek_thumb)!! as BitmapDrawable).bitmap
        mPointUnSelectBitmap = (ContextCompat.getDrawable(context, R.drawable.ic_fssb_point_un_select_default)!! as BitmapDrawable).bitmap
        mPointSelectBitmap = (ContextCompat.getDrawable(context, R.drawable.ic_fssb_point_select_default)!! as BitmapDrawable).bitmap
        mThumbPainColor = Color.WHITE

        //获取自定义属性值
        val ta = context.obtainStyledAttributes(attrs, styleable.ScrollSpeedSeekBar)
        val n = ta.indexCount
        // indexCount covers only attributes actually present, so any attribute that is not set
        // keeps the field's initial value.
        for (i in 0 until n) {
            val value = ta.getIndex(i)
            applyAttribute(value, ta)
        }
        // The TypedArray goes back to the pool, so ta must not be read after this.
        ta.recycle()

        mPointTexts?.let {
            // Labels mark segment ends, so for example five labels give mMaxCount 4, which is four
            // equal segments. Without a text array mMaxCount stays 2.
            mMaxCount = it.size - 1
        }
        AppLogger.log("init", "mMaxCount $mMaxCount ")
        mProgressPaint.color = mPaintStrokeColor
        mProgressPaint.style = Paint.Style.FILL
        //设置线的宽度，单位为px
        mProgressPaint.strokeWidth = mProgressPaintStrokeWidth

        mBgPaint.color = mBgColor
        mBgPaint.style = Paint.Style.FILL
        mBgPaint.strokeWidth = mProgressPaintStrokeWidth

        mTextPaint.color = mTextColor
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.strokeWidth = mTextPaintStrokeWidth
        mTextPaint.textSize = mTextSize.toFloat()

        mThumbPaint.color = mThumbPainColor
        mThumbPaint.style = Paint.Style.FILL

        AppLogger.log("init", "mViewWidth $mViewWidth mViewHeight:$mViewHeight mProgressPaintStrokeWidth:$mProgressPaintStrokeWidth")

    }


    /**
     * Maps one styleable index to the field it sets. The mapping goes by index, so
     * fssb_point_width loads the unselected point bitmap and fssb_text_line_color_w sets the text
     * size in pixels.
     */
    private fun applyAttribute(value: Int, ta: TypedArray) {
        when (value) {
            styleable.ScrollSpeedSeekBar_fssb_text_array -> {//内容
                val textArrayId = ta.getResourceId(value, R.array.default_font_size_seek_bar_point)
                mPointTexts = resources.getStringArray(textArrayId)
            }
            styleable.ScrollSpeedSeekBar_fssb_text_color -> //内容字体颜色
                mTextColor = ta.getColor(value, Color.WHITE)
            styleable.ScrollSpeedSeekBar_fssb_selected_point -> {//被选中的默认点内容
                val selectPointId = ta.getResourceId(value, R.drawable.ic_fssb_point_select_default)
                mPointSelectBitmap = (ContextCompat.getDrawable(context, selectPointId)!! as BitmapDrawable).bitmap
            }
            styleable.ScrollSpeedSeekBar_fssb_point_text_stroke_width -> mTextPaintStrokeWidth = ta.getDimensionPixelSize(value, DensityUtil.dpToPx(getContext(), 10f)).toFloat()

            styleable.ScrollSpeedSeekBar_fssb_text_line_color_w -> //内容字体的大小，可以自定义
                mTextSize = ta.getDimensionPixelSize(value, DensityUtil.dpToPx(getContext(), 12f))
            styleable.ScrollSpeedSeekBar_fssb_point_width
            -> {//未被选中的默认点内容
                val unSelectPointId = ta.getResourceId(value, R.drawable.ic_fssb_point_un_select_default)
                mPointUnSelectBitmap = (ContextCompat.getDrawable(context, unSelectPointId)!! as BitmapDrawable).bitmap
            }
            styleable.ScrollSpeedSeekBar_fssb_progress_color_w -> //进度条颜色
                mPaintStrokeColor = ta.getColor(value, Color.rgb(0x21, 0x21, 0x21))
            styleable.ScrollSpeedSeekBar_fssb_paint_stroke_width_w -> //圆环和背景的圆角
                mProgressPaintStrokeWidth = ta.getDimensionPixelSize(value, DensityUtil.dpToPx(getContext(), 10f)).toFloat()
            styleable.ScrollSpeedSeekBar_fssb_bg_color -> //背景颜色
                mBgColor = ta.getColor(value, Color.rgb(0x21, 0x21, 0x21))

            styleable.ScrollSpeedSeekBar_fssb_default_thumb_bitmap -> {//默认的小圆点
                val pointDefaultId = ta.getResourceId(value, R.drawable.ic_fssb_thumb_default)
                mThumbBitmap = (ContextCompat.getDrawable(context, pointDefaultId)!! as BitmapDrawable).bitmap
            }
            styleable.ScrollSpeedSeekBar_fssb_per_point_width -> //每个选择度之间固定
                mPointWidth = ta.getDimensionPixelSize(value, DensityUtil.dpToPx(getContext(), 7f)).toFloat()
            styleable.ScrollSpeedSeekBar_fssb_default_thumb_bitmap_color -> //小圆点的颜色
                mThumbPainColor = ta.getColor(value, Color.WHITE)
            // Becomes the smallest thumb x that onDraw allows.
            styleable.ScrollSpeedSeekBar_fssb_min_thumb_x -> //thumb最小的位置（滑动到极左）的位置，手指点击一般比thumb的中心多出 这么多
                mMinThumbX = ta.getDimensionPixelSize(value, DensityUtil.dpToPx(getContext(), 17f))
        }
    }

    /**
     * 获取当前滚动等级
     */
    fun getCurrentProgressScrollLevel(): Int {
        checkScrollLevel(mCurrentLevel)
        return mCurrentLevel
    }

    /**
     * The clamped mThumbX is written back, but onTouchEvent overwrites it with the raw event x
     * before converting, so levels are computed from the unclamped finger position.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //限制最左边
        if (mThumbX < mMinThumbX) {
            mThumbX = mMinThumbX.toFloat()
        }
        //限制最右边
        if (mThumbX > mViewWidth - mProgressPaintStrokeWidth) {
            mThumbX = mViewWidth - mProgressPaintStrokeWidth
        }

        val cornerRadius = mProgressPaintStrokeWidth
        val cornerRadiusHeight = mProgressPaintStrokeWidth

        // The track is twice the stroke width tall and centred vertically. For example, height 60
        // and stroke 10 give top 20 and bottom 40.
        val yTop = mViewHeight / 2.0f - cornerRadiusHeight//上
        val yBottom = mViewHeight / 2.0f + cornerRadiusHeight//下


        // The background runs from one stroke width left of the first point to the view's right
        // edge.
        canvas.drawRoundRect(
            mPointList[0].x - mProgressPaintStrokeWidth,
            yTop,
            mViewWidth.toFloat(),
            yBottom,
            cornerRadius,
            cornerRadiusHeight,
            mBgPaint
        )
        //绘制进度条
        if (mThumbX > mProgressPaintStrokeWidth + cornerRadiusHeight) {
            canvas.drawRoundRect(
                mPointList[0].x - mProgressPaintStrokeWidth,
                yTop,
                mThumbX,
                yBottom,
                cornerRadius,
                cornerRadiusHeight,
                mProgressPaint
            )
            //最右边进断
            canvas.drawRect(
                mThumbX - cornerRadiusHeight,
                yTop,
                mThumbX,
                yBottom,
                mProgressPaint
            )
        }

        //绘制文字
        val paddingTop = mThemeScaleValue * 3
        for (point in mPointList) {
            // Each label is centred on its point using the width measured in onSizeChanged, with
            // its baseline 3 dp below the centre line.
            canvas.drawText(point.content, point.x - point.width / 2, mViewHeight / 2.0f + paddingTop, mTextPaint)
        }

        //绘制小图标
        canvas.drawBitmap(mThumbBitmap, mThumbX - mThumbBitmap.width / 2.0f, mCenterY - mThumbBitmap.height / 2.0f, mThumbPaint)
    }

    /**
     * 修改小圆点移动的监听
     */
    fun setChangeCallbackListener(listener: ((progress: Int) -> Unit)?) {
        mChangeProgressListener = listener
    }

    /**
     * For example, width 300, stroke 10, mPointWidth 7 and mMaxCount 4 give mItemWidth (300 − 20 −
     * 7) / 4 = 68.25. The point x values i × 68.25 + 13.5, truncated to Int, are then 13, 81, 150,
     * 218 and 286.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        mViewHeight = h
        mViewWidth = w

        mCenterY = mViewHeight / 2.0f

        AppLogger.log(
                "onSizeChanged",
                "mViewWidth $mViewWidth mViewHeight:$mViewHeight mProgressPaintStrokeWidth:$mProgressPaintStrokeWidth"
        )
        AppLogger.log(
                "onSizeChanged",
                "mPointSelectBitmap.width ${mPointSelectBitmap.width}  mPointUnSelectBitmap.width:${mPointUnSelectBitmap.width}"
        )

        //每块的尺寸
        mItemWidth = (mViewWidth - mProgressPaintStrokeWidth * 2 - mPointWidth) / mMaxCount

        AppLogger.log("onSizeChanged", "mMaxCount:$mMaxCount  mItemWidth $mItemWidth")
        AppLogger.log(
                "onSizeChanged",
                "mPointSelectBitmap.width:${mPointSelectBitmap.width}  mThumbBitmap.width:${mThumbBitmap.width}"
        )

        // The list is cleared first so that repeated size changes replace the points instead of
        // adding to them.
        mPointList.clear()
        for (i in 0..mMaxCount) {
            AppLogger.log("onSizeChanged", "i:$i point ${(i * mItemWidth + mProgressPaintStrokeWidth)}")
            //显示线条文本内容
            val showText = mPointTexts!![i]
            //给Rect赋值用于计算字体的尺寸
            mTextPaint.getTextBounds(showText, 0, showText.length, mBounds)

            // mBounds is shared across iterations, so its width and height are copied into each
            // ScrollPoint as it is added.
            mPointList.add(
                    ScrollPoint(
                            (i * mItemWidth + mProgressPaintStrokeWidth + mPointWidth / 2).toInt(),
                            mCenterY.toInt(), mPointTexts!![i], mBounds.width().toFloat(),
                            mBounds.height().toFloat()
                    )
            )
        }
        // mThumbX is derived from mCurrentLevel here and in setProgress. Using the spacing of the
        // first two points plus half the first point's x, level 5 gives (200 − 13) × 5 / 20 + 13 / 2 = 52.75.
        mThumbX = ((mPointList[1].x - mPointList[0].x) * mCurrentLevel).toFloat() / mMaxLevel.toFloat() + mPointList[0].x / 2
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every action, including ACTION_DOWN, first moves the thumb to the raw finger x. DOWN
        // only redraws and neither changes the level nor notifies the listener.
        mThumbX = event.x

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                // 注意减去滑块的默认初始位置(最左边到滑块中心点)
                val currentX = mThumbX - mPointList[0].x / 2
                // 相邻点的距离
                val distance = mPointList[1].x - mPointList[0].x
                // mPointList[0].x / 2 is integer division. With points at 13 and 81 and a finger
                // at 40, currentX is 40 − 6 = 34 and the level is 20 × 34 / 68 = 10.
                mCurrentLevel = (mMaxLevel * currentX / distance.toFloat()).toInt()

                // toInt truncates toward zero, and these branches keep the level within
                // 0..mMaxLevel when the finger is outside that range.
                if (mCurrentLevel < 0) {
                    mCurrentLevel = 0
                } else if (mCurrentLevel > mMaxLevel) {
                    mCurrentLevel = mMaxLevel
                }

                AppLogger.log(
                        "",
                    "onChanged currentX:$currentX  distance:$distance mPointList[0].x:${mPointList[0].x}"
                )
                // The listener fires on every move event, even when the level has not changed.
                mChangeProgressListener?.invoke(mCurrentLevel)
                invalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 注意减去滑块的默认初始位置(最左边到滑块中心点)
                val currentX = mThumbX - mPointList[0].x / 2
                // 相邻点的距离
                val distance = mPointList[1].x - mPointList[0].x
                // This repeats the MOVE conversion so that the final position on release or cancel
                // is reported once more.
                mCurrentLevel = (mMaxLevel * currentX / distance.toFloat()).toInt()

                if (mCurrentLevel < 0) {
                    mCurrentLevel = 0
                } else if (mCurrentLevel > mMaxLevel) {
                    mCurrentLevel = mMaxLevel
                }
                AppLogger.log(
                        "",
                        "onChanged currentX:$currentX  distance:$distance mPointList[0].x:${mPointList[0].x}"
                )
                mChangeProgressListener?.invoke(mCurrentLevel)

                invalidate()

            }
        }
        // Returning true consumes ACTION_DOWN, which is what makes the view receive the following
        // MOVE and UP events.
        return true
    }

    /**
     * 设置当前选中进度
     */
    fun setProgress(progress: Int) {
        // The level is stored without clamping. Once laid out, mThumbX is recomputed from it.
        mCurrentLevel = progress
        // Before layout the list is empty, so only the level is stored. With points at 13 and 81,
        // level 20 puts the thumb at 68 × 20 / 20 + 6 = 74.
        if (mPointList.size > 1) {
            mThumbX = ((mPointList[1].x - mPointList[0].x) * mCurrentLevel).toFloat() / mMaxLevel.toFloat() + mPointList[0].x / 2
        }

        invalidate()
    }

    /**
     * 设置当前滚动速度[0-20]
     */
    fun setScrollLevelToScrollProgress(scrollLevel: Int) {
        checkProgressLevel(scrollLevel)
        // The value reaches setProgress unchanged, because checkProgressLevel returns its argument
        // as it is.
        setProgress(scrollLevel)
    }

    /**
     * 返回传入的滚动速度值
     */
    fun checkScrollLevel(scrollLevel: Int): Int {
        return scrollLevel
    }

    /**
     * 返回传入的进度值
     */
    fun checkProgressLevel(progress: Int): Int {
        return progress
    }

}
