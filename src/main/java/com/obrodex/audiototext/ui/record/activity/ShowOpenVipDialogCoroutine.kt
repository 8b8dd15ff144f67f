/*
 * Extension on TextToVoiceActivity that pauses voice playback, resets the audition button and
 * shows a VIP prompt with the given text. The dialog is created on first use and reused after
 * that.
 */
package com.obrodex.audiototext.ui.record.activity

import com.obrodex.audiototext.weight.dialog.VipTipDialog
import com.lordatia.audiototext.R

/**
 * 展示开通会员弹窗
 */

internal fun TextToVoiceActivity.showOpenVipDialog(content:String){
    if (mTextToVoiceVipDialog == null) {
        mTextToVoiceVipDialog = VipTipDialog(this)
    }
    //暂停播放
    mTextHandlerViewModel.pauseVoice()
    //重置试听按钮状态
    setAuditionBtn(false)
    mTextToVoiceVipDialog?.apply {
        setContent(content)
        setLeftText(getString(R.string.known))
        setRightText(getString(R.string.dialog_text_be_vip))
        // The left button rewinds playback to 0. The right button opens the purchase screen and
        // passes it the same content.
        setResultListener(1, object : VipTipDialog.VipTipListener {
            override fun onLeftClick(dialogId: Int) {
                mTextHandlerViewModel.seekPlayerProgress(0)
            }

            override fun onRightClick(dialogId: Int) {
                gotoBuyActivity(content)
            }

        })
        setContent(content)
        show()
    }
}
