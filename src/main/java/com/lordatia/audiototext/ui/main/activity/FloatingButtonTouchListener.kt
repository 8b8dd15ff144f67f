/*
 * Moves the llRp view by dragging and opens the file manager when a touch is short. On down, the
 * raw coordinates go to activity methods and the time is saved. On move, the vertical value is
 * stored again, clamped, and llRp is centred on it. On up, the elapsed time decides between a tap
 * and a drag. All position and time state lives on the activity, so each gesture relies on its
 * down event having set the timestamp.
 */
package com.lordatia.audiototext.ui.main.activity

import android.view.MotionEvent
import android.view.View
import com.obrodex.audiototext.config.gotoFileManagerActivity
import com.obrodex.audiototext.function.shence.trackEventClick

class FloatingButtonTouchListener(private val activity: LbMainActivity, private val maxY: Int, private val offsetY: Int, private val minY: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // A null event matches no branch, and the listener returns true.
        when (event?.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                // Raw X goes to updateUnreadCount and onTabSwitched, and raw Y goes to
                // updateTabPosition; the saved timestamp starts the tap timer.
                activity.updateUnreadCount(event.getRawX().toInt())
                activity.updateTabPosition(event.getRawY().toInt())
                activity.onTabSwitched(event.getRawX().toInt())
                activity.setLastClickTime(System.currentTimeMillis())
            }
            MotionEvent.ACTION_MOVE -> {
                activity.updateUnreadCount(event.getRawX().toInt())
                activity.updateTabPosition(event.getRawY().toInt())
                // Clamps the value from above. For example, with maxY 2000 and offsetY 150, a
                // value of 1900 becomes 1850.
                if (activity.getTabIndex() > maxY - offsetY) {
                    activity.updateTabPosition(maxY - offsetY)
                }
                // The lower bound is applied second, so minY wins if it exceeds maxY minus
                // offsetY.
                if (activity.getTabIndex() < minY) {
                    activity.updateTabPosition(minY)
                }
                // Subtracting half of llRp's height and width centres the view on the stored point
                // instead of placing its corner there.
                activity.mBinding.llRp.setY((activity.getTabIndex() - activity.mBinding.llRp.height / 2).toFloat())
                activity.mBinding.llRp.setX((activity.selectedTab - activity.mBinding.llRp.width / 2).toFloat())
            }
            MotionEvent.ACTION_UP -> {
                // A quick release counts as a tap rather than a drag
                if (System.currentTimeMillis() - activity.getLastClickTime() < 300) {
                    // For example, a down at 1000 ms and an up at 1250 ms gives 250 ms, which is a
                    // tap; an up at 1400 ms would be a drag.
                    trackEventClick(
                        activity.getActivityName(), "周年庆"
                    )
                    activity.gotoFileManagerActivity(activity.getFilePath())
                    // With the time reset to 0, a later up that has no fresh down measures a huge
                    // interval and is never treated as a tap.
                    activity.setLastClickTime(0)
                    // A tap returns false, leaving the event unconsumed; every other path returns
                    // true.
                    return false
                } else {
                    activity.setLastClickTime(0)
                }
            }
        }
        return true
    }
}
