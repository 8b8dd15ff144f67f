/*
 * A popup that does not take focus and points a small tag at an anchor view. showFromTop places
 * the popup above the anchor, then moves the divider tag to the anchor's horizontal center.
 */
package com.obrodex.audiototext.v120.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.obrodex.audiototext.binding.BaseBinding
import com.obrodex.audiototext.v120.ScreenUtil
import com.lordatia.audiototext.R

class TryListenPop(activity: Activity) : HdBindPop<BaseBinding>(activity, R.layout.pop_try_listen) {
  init {
    isFocusable = false
    isOutsideTouchable = true
  }
  private val mContentHeight by lazy { ScreenUtil.dp2px(75f) }
  private val mContentTagWidth by lazy { ScreenUtil.dp2px(15f) }

  fun showFromTop(view: View) {
    val location = IntArray(2)
    view.getLocationInWindow(location)
    // Left edge that centers the tag on the anchor. For example, an anchor at x=100 with width 200
    // and a 40px tag gives 100+100-20=180.
    val rawX = location[0] + view.measuredWidth / 2 - mContentTagWidth / 2
    this.showAsDropDown(view, 0, -view.measuredHeight - mContentHeight)
    view.post {
      mDataBinding.divider.run {
        updateLayoutParams<ViewGroup.MarginLayoutParams>() {
          leftMargin = rawX
        }
      }
    }
  }
}
