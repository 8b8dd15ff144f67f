/*
 * A popup menu of six actions for one list item. Calling show stores the item position, places the
 * delimiter view and opens the popup below the anchor. Each text view's click handler then closes
 * the popup and passes that stored position to the matching OnMenuItemClick callback. The width is
 * set in init to wrap its content.
 */
package com.obrodex.audiototext.v120.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.obrodex.audiototext.binding.TextBaseBinding
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.v120.ScreenUtil
import com.obrodex.audiototext.v120.ui.OnMenuItemClick
import com.lordatia.audiototext.R

class DubbingMenuPop(activity: Activity, menu: OnMenuItemClick) :
    HdBindPop<TextBaseBinding>(activity, R.layout.pop_dubbing_menu) {
    /**
     * The same LayoutParams object is changed on every show and then assigned back to delimiter1.
     */
    private val mSanjiaoLayoutParams by lazy {
        mDataBinding.delimiter1.layoutParams as LinearLayout.LayoutParams
    }

    /**
     * Stays -1 until show sets it. Every menu callback receives this value.
     */
    private var mCurrentPosition: Int = -1

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        mDataBinding.tvText1.clickWithTrigger {
            // The popup is closed before the callback runs, so the callback works with the popup
            // already gone.
            dismiss()
            menu.onChangeMember(mCurrentPosition)
        }
        mDataBinding.tvText2.clickWithTrigger {
            dismiss()
            menu.onDelete(mCurrentPosition)
        }
        mDataBinding.tvText3.clickWithTrigger {
            dismiss()
            menu.onDownInsert(mCurrentPosition)
        }
        mDataBinding.tvText4.clickWithTrigger {
            dismiss()
            menu.onUpInsert(mCurrentPosition)
        }

        mDataBinding.tvText5.clickWithTrigger {
            dismiss()
            menu.onDownMove(mCurrentPosition)
        }

        mDataBinding.tvText6.clickWithTrigger {
            dismiss()
            menu.onUpMove(mCurrentPosition)
        }
    }

    fun show(view: View, position: Int) {
        mCurrentPosition = position
        // Odd positions put the delimiter on the left with a 10dp left margin; even positions put it
        // on the right with a 10dp right margin.
        if (position % 2 == 1) {
            mSanjiaoLayoutParams.gravity = Gravity.LEFT
            mSanjiaoLayoutParams.leftMargin = ScreenUtil.dp2px(10f)
        } else {
            mSanjiaoLayoutParams.gravity = Gravity.RIGHT
            mSanjiaoLayoutParams.rightMargin = ScreenUtil.dp2px(10f)
        }
        // Assigning the params back makes the view take the changed gravity and margin on its next
        // layout.
        mDataBinding.delimiter1.layoutParams = mSanjiaoLayoutParams
        // Anchors below the view with no x or y offset, aligned to the start edge.
        showAsDropDown(view, 0, 0, Gravity.START)
    }
}
