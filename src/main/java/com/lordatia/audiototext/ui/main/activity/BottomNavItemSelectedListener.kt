/*
 * Passes navigation bar clicks back to the bar, selecting the clicked tab with false as the second
 * argument.
 */
package com.lordatia.audiototext.ui.main.activity

import android.view.View
import com.lordatia.audiototext.ui.widget.StBottomNavigationBar

class BottomNavItemSelectedListener(private val activity: LbMainActivity) :
    StBottomNavigationBar.OnItemClickListener {
    override fun onItemClick(position: Int, view: View){
        // Positions outside 0 to 3 match no branch, so those clicks are ignored.
        when (position) {
            0 -> activity.mBinding.navigationBar.selectTab(0, false)
            1 -> activity.mBinding.navigationBar.selectTab(1, false)
            2 -> activity.mBinding.navigationBar.selectTab(2, false)
            3 -> activity.mBinding.navigationBar.selectTab(3, false)
        }
    }
}
