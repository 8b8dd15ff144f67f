/*
 * Tells the home, documentary and scenarios fragments, one after another in that order, which
 * fragment index is now current.
 */
package com.lordatia.audiototext.ui.main.activity

/**
 * 通知各Fragment刷新
 */
class NotifyFragmentChangeCoroutine(private val activity: LbMainActivity, private val fragmentIndex: Int) {
    operator fun invoke() {
        activity.homeFragment.notifyCurFragmentChange(fragmentIndex)
        activity.documentaryFragment.notifyCurFragmentChange(fragmentIndex)
        activity.scenariosFragment.notifyCurFragmentChange(fragmentIndex)
    }
}
