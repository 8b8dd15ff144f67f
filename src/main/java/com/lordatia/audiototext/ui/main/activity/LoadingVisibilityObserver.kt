/*
 * Hides llRp while the flag is true; false and null both make it visible.
 */
package com.lordatia.audiototext.ui.main.activity

import android.view.View
import androidx.lifecycle.Observer

private class LoadingVisibilityObserver(private val activity: LbMainActivity) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        activity.mBinding.llRp.visibility = if (t == true) View.GONE else View.VISIBLE
    }
}
