/*
 * Click handler for an ImageView that marks the panel as shown for today in preferences, then
 * hides llRp so it no longer takes layout space.
 */
package com.lordatia.audiototext.ui.main.activity

import android.view.View
import android.widget.ImageView
import com.obrodex.audiototext.cache.prefs.AppPreferences

internal class HideRpPanelClickHandler(private val activity: LbMainActivity) : Function1<ImageView, Unit> {
    override fun invoke(it: ImageView) {
        AppPreferences.getInstance().setTodayShown()
        activity.mBinding.llRp.visibility = View.GONE
    }
}
