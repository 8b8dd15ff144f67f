/*
 * Takes a web link typed by the user, asks the GetTextForHtml view model to pull the page text,
 * and passes that text on to the text-to-voice screen. onCreate binds the layout and wires the
 * back, extract and clear buttons. getTextForUrl reads and trims the field, then runs the parse.
 * Its callback stores the result and then navigates.
 */
package com.obrodex.audiototext.v120.ui

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.obrodex.audiototext.binding.EditDialogBinding
import com.obrodex.audiototext.config.gotoTextToVoiceActivity
import com.obrodex.audiototext.data.usecase.WebToVoiceUseCase
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class Web2VoiceActivity : Hilt_Web2VoiceActivity() {

    /**
     * Assigned in onCreate by setContentView, and every click handler reads it, so it must not be
     * touched before that call.
     */
    private lateinit var mViewBing: EditDialogBinding
    /**
     * Created lazily on first access and held by the activity's ViewModel store, so it outlives
     * configuration changes.
     */
    private val mGetTextForHtml: GetTextForHtml by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEventView("网页转语音")
        mViewBing = DataBindingUtil.setContentView(this, R.layout.activity_web2voice)
        mViewBing.includedBinding.titleBarText.text = "网页转语音"
        //后退
        mViewBing.includedBinding.btnTitleBarBack.clickWithTrigger {
            finish()
        }


        observe(mGetTextForHtml)


        //获取网页内容的文本信息
        mViewBing.nameView.clickWithTrigger {
            trackEventClick("网页转语音", "提取网页文字")
            getTextForUrl()
        }

        //一键清空
        mViewBing.infoView.clickWithTrigger {
            mViewBing.inputEdit.setText("")
            showToast("当前链接已清空")
        }
    }


    private fun getTextForUrl() {
        var url = mViewBing.inputEdit.text.toString()

        //去掉首尾空白，并删除字面量 \S
        url = url.trim().replace("""\S""", "")

        // The callback gets the parsed text. The use case is registered before
        // gotoTextToVoiceActivity runs, so it is in place by the time the next screen is opened.
        mGetTextForHtml.parseTextForUrl(url) {
            Log.d("TAG", "getTextForUrl() called $it")
            transientDataProvider.register(WebToVoiceUseCase(it))
            this@Web2VoiceActivity.gotoTextToVoiceActivity(3)
        }
    }

}
