/*
 * Hands the nullable review item, null included, to gotoMainActivity on the activity each time it
 * is invoked.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.config.gotoMainActivity
import com.obrodex.audiototext.data.args.AudioReviewArgItem

private class AudioReviewLambda(private val activity: LbMainActivity) :
    Function1<AudioReviewArgItem?, Unit> {
    override fun invoke(item: AudioReviewArgItem?){
        activity.gotoMainActivity(item)
    }
}
