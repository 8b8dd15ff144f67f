/*
 * Draws a four-tab bottom bar over a shadowed background path painted in onDraw. Each tab is a
 * clickable layout holding an animation view and a label. Those views come from a layout inflated
 * into the bar in onFinishInflate, so clicks and clickTab work only after that. A tap first passes
 * the tab index and view to onItemClickListener. It then swaps each tab's image between its
 * highlighted drawable and its selector, and sets the label's selected state. Layouts named 0, 1,
 * 3 and 4 map to indices 0 to 3.
 */
package com.lordatia.audiototext.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obrodex.audiototext.util.DensityUtil as DisplayUtils
import com.airbnb.lottie.LottieAnimationView
import com.lordatia.audiototext.R

class StBottomNavigationBar : LinearLayout {

    private lateinit var navLayout0: LinearLayout
    private lateinit var navLayout1: LinearLayout
    private lateinit var navLayout3: LinearLayout
    private lateinit var navLayout4: LinearLayout

    private lateinit var navAnimation0: LottieAnimationView
    private lateinit var navAnimation1: LottieAnimationView
    private lateinit var navAnimation3: LottieAnimationView
    private lateinit var navAnimation4: LottieAnimationView

    private lateinit var tvNav0: TextView
    private lateinit var tvNav1: TextView
    private lateinit var tvNav3: TextView
    private lateinit var tvNav4: TextView

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Lazy so that context is available when the paint is built. The shadow layer blurs with
     * radius 22 and shifts 10px down beneath the filled path.
     */
    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            setShadowLayer(22F, 0F, 10F, Color.parseColor("#ECF3FB"))
            style = Paint.Style.FILL_AND_STROKE
            color = ContextCompat.getColor(context, R.color.color_00000000)
        }
    }

    private val path = Path()

    // 记录当前选中的位置
    var currentPosition: Int = 0

    /**
     * Only XML-style constructors are declared. The inflater calls onFinishInflate, which fills
     * the lateinit tab fields, after inflating the bar from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        // A ViewGroup skips onDraw by default. Without this call, the background path and its
        // shadow would never be drawn.
        setWillNotDraw(false)
    }

    /**
     * Passes each index to updateTab along with whether it equals position. The chosen tab gets
     * its highlighted drawable and the others go back to their selector drawables.
     */
    private fun updateSelection(position: Int) {
        for (i in 0..4) {
            updateTab(i, i == position)
        }
    }

    /**
     * Index 2 drives the views numbered 3, and index 3 the views numbered 4. This matches the
     * index each layout's click handler reports.
     */
    private fun updateTab(index: Int, selected: Boolean) {
        when (index) {
            0 -> {
                if (selected) {
                    navAnimation0.setImageResource(R.drawable.ico_sy_light)
                    tvNav0.isSelected = true
                } else {
                    navAnimation0.setImageResource(R.drawable.st_ic_bv1_selector)
                }
                tvNav0.isSelected = selected
            }
            1 -> {
                if (selected) {
                    navAnimation1.setImageResource(R.drawable.ico_jl_light)
                } else {
                    navAnimation1.setImageResource(R.drawable.st_ic_bv2_selector)
                }
                tvNav1.isSelected = selected
            }
            2 -> {
                if (selected) {
                    navAnimation3.setImageResource(R.drawable.ico_yy_light)
                } else {
                    navAnimation3.setImageResource(R.drawable.st_ic_bv3_selector)
                }
                tvNav3.isSelected = selected
            }

            3 -> {
                if (selected) {
                    navAnimation4.setImageResource(R.drawable.ico_wd_light)
                } else {
                    navAnimation4.setImageResource(R.drawable.st_ic_bv4_selector)
                }
                tvNav4.isSelected = selected
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // 背景路径：顶部下移 10dp 后填充到底部
        path.reset()
        // With d as the result of dp2px(context, 10f), the top edge runs at y = d. Every curve
        // point also lies at y = d, so the curves around the centre keep that edge flat. For
        // example, on a 1080-wide bar where dp2px gives 90 for 30 and 75 for 25, the curve points
        // fall at x = 450, 465, 615 and 630.
        path.moveTo(0f, DisplayUtils.dp2px(context, 10f).toFloat())
        path.lineTo(width / 2F - DisplayUtils.dp2px(context, 30f), DisplayUtils.dp2px(context, 10f).toFloat())
        path.quadTo(
            width / 2F - DisplayUtils.dp2px(context, 30f),
            DisplayUtils.dp2px(context, 10f).toFloat(),
            width / 2F - DisplayUtils.dp2px(context, 25f),
            DisplayUtils.dp2px(context, 10f).toFloat()
        )
        path.quadTo(
            width / 2F,
            DisplayUtils.dp2px(context, 10f).toFloat(),
            width / 2F + DisplayUtils.dp2px(context, 25f),
            DisplayUtils.dp2px(context, 10f).toFloat()
        )
        path.quadTo(
            width / 2F + DisplayUtils.dp2px(context, 30f),
            DisplayUtils.dp2px(context, 10f).toFloat(),
            width / 2F + DisplayUtils.dp2px(context, 30f),
            DisplayUtils.dp2px(context, 10f).toFloat()
        )
        path.lineTo(width.toFloat(), DisplayUtils.dp2px(context, 10f).toFloat())
        // Runs down the right edge and back along the bottom. close() then returns to (0, d),
        // which completes the filled area.
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(0f, height.toFloat())
        path.close()

        canvas.drawPath(path, paint)
        // The background is painted first. LinearLayout's own drawing, such as dividers, follows,
        // and children are drawn afterwards in dispatchDraw.
        super.onDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflating with this view as the root attaches the layout's views as children of the bar,
        // so the lookups below search that content.
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_navigator_st, this)

        navLayout0 = view.findViewById(R.id.nav_0)
        navLayout1 = view.findViewById(R.id.nav_1)
        navLayout3 = view.findViewById(R.id.nav_3)
        navLayout4 = view.findViewById(R.id.nav_4)

        navAnimation0 = view.findViewById(R.id.lottie_nav_0)
        navAnimation1 = view.findViewById(R.id.lottie_nav_1)
        navAnimation3 = view.findViewById(R.id.lottie_nav_3)
        navAnimation4 = view.findViewById(R.id.lottie_nav_4)

        tvNav0 = view.findViewById(R.id.tv_nav_0)
        tvNav1 = view.findViewById(R.id.tv_nav_1)
        tvNav3 = view.findViewById(R.id.tv_nav_3)
        tvNav4 = view.findViewById(R.id.tv_nav_4)

        // The listener hears about the tap before the visuals update. If it is null, only the
        // selection changes.
        navLayout0.setOnClickListener {
            onItemClickListener?.onItemClick(0, it)
            updateSelection(0)
        }

        navLayout1.setOnClickListener {
            onItemClickListener?.onItemClick(1, it)
            updateSelection(1)
        }

        navLayout3.setOnClickListener {
            onItemClickListener?.onItemClick(2, it)
            updateSelection(2)
        }

        navLayout4.setOnClickListener {
            onItemClickListener?.onItemClick(3, it)
            updateSelection(3)
        }
    }

    // 供外部调用模拟点击
    fun clickTab(position: Int) {
        // callOnClick runs the same click handlers, so a programmatic switch also notifies
        // onItemClickListener. Positions outside 0 to 3 do nothing. Calling this before
        // onFinishInflate throws, because the lateinit fields are still unset.
        when (position) {
            0 -> navLayout0.callOnClick()
            1 -> navLayout1.callOnClick()
            2 -> navLayout3.callOnClick()
            3 -> navLayout4.callOnClick()
        }
    }

    /**
     * 点击事件回调
     */
    interface OnItemClickListener {
        /**
         * @param index 标签下标
         * @param view  标签控件
         */
        fun onItemClick(index: Int, view: View)
    }
}
