/*
 * DialogFragment base that logs lifecycle steps only when isLogEnabled returns true, and forwards
 * view creation, pause, resume, hidden and visibility changes to the Sensors Data
 * FragmentTrackHelper. setupWindow styles the dialog's window as a transparent, full-width,
 * centred panel with the take_file_anim animation. The horizontal padding is set by the caller.
 */
package com.obrodex.audiototext.ui.base.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class LbBaseDialogFragment : DialogFragment() {
    private val logTag = "BaseDialogFragment"
    /**
     * This is never set to true here, so logging happens only in subclasses that override
     * isLogEnabled.
     */
    private var debugEnabled: Boolean = false

    protected open fun isLogEnabled(): Boolean {
        return debugEnabled
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if(isLogEnabled()){
            AppLogger.log(logTag, "onActivityCreated")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(isLogEnabled()){
            // This logs the same "show" message as show(), so one display can produce two "show"
            // lines.
            AppLogger.log(logTag, "show")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(isLogEnabled()){
            AppLogger.log(logTag, "onViewCreated")
        }
        // Tracking is reported after the super call, so the view is already created when the
        // helper sees it.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * 设置动画
     */
    protected open fun setupWindow(paddingLeft: Int, paddingRight: Int) {
        // The !! throws if there is no dialog or no window yet, so call this only after the dialog
        // has been created.
        dialog?.window!!.also {
            it.setBackgroundDrawableResource(R.color.transparent)
            // The decor view's left and right padding sets the visible side margins, since the
            // width is MATCH_PARENT.
            it.decorView?.setPadding(paddingLeft, 0, paddingRight, 0)
            it.attributes?.also { layoutParams ->
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.CENTER
                layoutParams.windowAnimations = R.style.take_file_anim
            }
            // Assigning the attributes back to the window makes it apply the changed width,
            // height, gravity and animation.
            it.attributes = it.attributes
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if(isLogEnabled()){
            AppLogger.log(logTag, "show")
        }
        super.show(manager, tag)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint is forwarded after the super call, matching the other tracked
        // callbacks.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
