/*
 * Drives a list footer that shows paging progress: setLoadState maps an integer load state to the
 * text, text colour, spinner visibility, enabled flag and row visibility. The rotateAnimator field
 * is shared across calls so that each new state can cancel whatever spin an earlier loading call
 * started.
 */
package com.obrodex.audiototext.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemLoadmoreBinding as LoadMoreItemBinding
import com.obrodex.audiototext.data.enums.LoadStates
import com.lordatia.audiototext.R

class LoadMoreViewHolder(private val itemLoadMoreBinding: LoadMoreItemBinding) : RecyclerView.ViewHolder(itemLoadMoreBinding.root) {

    /**
     * Null until the loading state is first shown, then keeps the last animator so later states
     * can cancel it.
     */
    private var rotateAnimator: ObjectAnimator? = null

    /**
     * Cancels any earlier animator first, so repeated loading calls never leave two animators
     * spinning the same view; the new one turns 0 to 359 degrees each second and repeats until
     * cancelled.
     */
    private fun startRotateAnimation() {
        rotateAnimator?.cancel()
        val objectAnimator = ObjectAnimator.ofFloat(itemLoadMoreBinding.ivLoading, "rotation", 0f, 359f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            start()
        }

        // Linear timing keeps the speed constant through the 359-to-0 wrap, so the loop looks
        // continuous.
        objectAnimator.interpolator = LinearInterpolator()
        rotateAnimator = objectAnimator
    }

    /**
     * Only values 0 to 4 are handled; of the visible states, only 4 enables the row.
     */
    fun setLoadState(@LoadStates loadState: Int) {
        // 1: loading
        if (loadState == 1) {
            startRotateAnimation()
            itemLoadMoreBinding.tvLoadText.text = itemView.context.getString(R.string.search_loading)
            itemLoadMoreBinding.tvLoadText.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorLightGray))
            itemLoadMoreBinding.ivLoading.visibility = View.VISIBLE
            itemView.isEnabled = false
            itemView.visibility = View.VISIBLE
        // 0: hidden and not clickable
        } else if (loadState == 0) {
            // States 0 and 3 change only enabled and visibility, so text, colour and spinner visibility
            // keep whatever an earlier state set; the spin itself stops.
            rotateAnimator?.cancel()
            itemView.isEnabled = false
            itemView.visibility = View.GONE
        // 4: tap to load more
        } else if (loadState == 4) {
            // The accent colour marks this tappable state apart from the grey loading and no-more
            // texts.
            itemView.isEnabled = true
            rotateAnimator?.cancel()
            itemLoadMoreBinding.tvLoadText.text = itemView.context.getString(R.string.search_load_more)
            itemLoadMoreBinding.tvLoadText.setTextColor(ContextCompat.getColor(itemView.context, com.fenvavan.R.color.colorAccent))
            itemLoadMoreBinding.ivLoading.visibility = View.GONE
            itemView.visibility = View.VISIBLE
        // 2: no more data
        } else if (loadState == 2) {
            rotateAnimator?.cancel()
            itemLoadMoreBinding.tvLoadText.text = itemView.context.getString(R.string.search_load_no_more)
            itemLoadMoreBinding.tvLoadText.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorLightGray))
            itemView.isEnabled = false
            itemLoadMoreBinding.ivLoading.visibility = View.GONE
            itemView.visibility = View.VISIBLE
        // 3: hidden but clickable
        } else if (loadState == 3) {
            rotateAnimator?.cancel()
            itemView.isEnabled = true
            itemView.visibility = View.GONE
        } else {
            Log.d("LoadMoreViewHolder", "LoadMoreViewHolder setLoadState: un-know load state")
        }

    }

}
