package com.lordatia.audiototext.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.lordatia.audiototext.R

/**
 * The user tab's VIP benefits card: a renew text button and an animated join button, each with
 * its own debounced click.
 */
class VipBenefitsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val renewText: TextView = TextView(context).apply {
        id = R.id.vip_benefits_renew
        setText(R.string.statistic_vip_renew_now)
    }

    val joinAnimation: LottieAnimationView = LottieAnimationView(context).apply { id = R.id.vip_benefits_join }

    init {
        orientation = HORIZONTAL
        addView(renewText)
        addView(joinAnimation)
    }

    /** Clicks on the renew button. */
    fun setOnDebounceClickListener(action: (TextView) -> Unit) = renewText.clickWithTrigger(block = action)

    /** Clicks on the join button. */
    fun setOnVipJoinOnclick(action: (LottieAnimationView) -> Unit) = joinAnimation.clickWithTrigger(block = action)
}
