/*
 * A dialog that plays one audio URL through Mp3Player while a Lottie loading animation runs.
 * Reaching STATE_COMPLETE or tapping the title dismisses it, and dismissing releases the player
 * and stops the animation.
 */
package com.obrodex.audiototext.v120.dialog

import android.content.Context
import android.util.Log
import com.obrodex.audiototext.binding.LottieTextBinding
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.v120.util.Mp3Player
import com.obrodex.audiototext.v120.util.PlayState
import com.lordatia.audiototext.R

/**
 * @desc 播放短音频
 */
class TryListenShortDialog(context: Context, message:String? = null) : HdBaseDialog<LottieTextBinding>(context, R.layout.dialog_try_listen_short, false) {

  init {
    mDataBinding.titleText.clickWithTrigger {
      dismiss()
    }
    message?.let { mDataBinding.messageText.text = it }
  }

  /**
   * Built on first access, and its callback closes the dialog once playback completes.
   */
  private val mMp3Player by lazy {
    Mp3Player({
      Log.d("TAG", "null() called with: state = $it")
      if (it == PlayState.STATE_COMPLETE)
        dismiss()
    })
  }

  override fun show() {
    super.show()
    mDataBinding.loadingAnimation.playAnimation()
  }

  override fun onDialogDismiss() {
    super.onDialogDismiss()
    mMp3Player.release()
    mDataBinding.loadingAnimation.cancelAnimation()
  }

  fun playUrl(url: String) {
    // Shows the dialog first so the animation is already running when playback starts.
    show()
    mMp3Player.playVoice(url)
  }
}
