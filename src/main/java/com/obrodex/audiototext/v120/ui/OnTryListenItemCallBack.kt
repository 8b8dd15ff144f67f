/*
 * Callbacks from list items: showing a menu for a view, changing the member, previewing a
 * DubbingData item, and reporting title-bar focus.
 */
package com.obrodex.audiototext.v120.ui

import android.view.View
import com.obrodex.audiototext.v120.bean.DubbingData

interface OnTryListenItemCallBack {

    fun onShowMenu(position: Int, meunView : View)

    fun onChangeMember(position: Int)

    fun isTitleBarFocus() : Boolean

    fun onTryListenItem(item : DubbingData , pos : Int)
}
