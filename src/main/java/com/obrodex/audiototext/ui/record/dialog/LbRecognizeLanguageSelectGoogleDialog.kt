/*
 * Shows a bottom sheet that lists recognition languages and closes once a selection arrives
 * through the use-case bus. Each show() drops earlier subscriptions, subscribes again and refills
 * the adapter from RecognizeLanguageStore. When a RecognizeLanguageSetUseCase arrives, the choice
 * is saved to the store and posted to mLiveRecognizeLanguage, and the dialog dismisses, which
 * clears its subscriptions again.
 */
package com.obrodex.audiototext.ui.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrodex.audiototext.binding.LanguageSelectDialogBinding
import com.obrodex.audiototext.translate.adapter.GoogleSceneLanguageAdapter
import com.obrodex.audiototext.config.scene.catalog.defaults.RecognizeLanguageStore
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage
import com.obrodex.audiototext.data.usecase.RecognizeLanguageSetUseCase
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 识别语种选择弹框
 */
class LbRecognizeLanguageSelectGoogleDialog(context: Context) :
    LbBaseDialog(context, R.style.bottom_dialog) {

    private val tag = "RecognizeLanguageSelectGoogleDialog"

    private lateinit var mBinding: LanguageSelectDialogBinding

    private val mRecognizeLanguageDataUtil: RecognizeLanguageStore = RecognizeLanguageStore()

    /**
     * 语种发送改变
     */
    val mLiveRecognizeLanguage = MutableLiveData<EnRecognizeLanguage>()

    /**
     * Created in initView during onCreate; show() relies on it already being set.
     */
    private var mAdapter: GoogleSceneLanguageAdapter? = null

    private fun initView() {
        mAdapter = GoogleSceneLanguageAdapter()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val decoration = DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL)
        val drawable = ContextCompat.getDrawable(mContext, R.drawable.divider_item_google_language)

        drawable?.let {
            decoration.setDrawable(it)
        }
        mBinding.recyclerView.addItemDecoration(decoration)
        mBinding.recyclerView.adapter = mAdapter

        mBinding.tvCancel.setOnClickListener {
            onClickCancel(it)
        }
        // Taps on the outer container close the dialog the same way as the cancel text.
        mBinding.container.setOnClickListener {
            onClickCancel(it)
        }

        // Giving the inner panel its own click listener makes it consume taps, so touches on the
        // content do not fall through to container and dismiss the dialog.
        mBinding.inSide.setOnClickListener {
            onClickInSide(it)
        }
    }

    /**
     * 点击取消
     */
    private fun onClickCancel(view: View) {
        this.dismiss()
    }

    /**
     * 点击内部
     */
    private fun onClickInSide(view: View) {

    }

    /**
     * 订阅
     */
    private fun subscribeRecognizeLanguageSet() {
        // The bus is subscribed on the io scheduler, but results are delivered on the main thread,
        // which setting LiveData.value requires; the disposable goes to addSubscribe, paired with
        // clearSubscribe in show and dismiss.
        addSubscribe(UseCaseBus.getInstance().observe(RecognizeLanguageSetUseCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { useCase: RecognizeLanguageSetUseCase ->
                    mRecognizeLanguageDataUtil.setSelectedLanguage(useCase.bean)
                    // The store is updated before observers are notified, so an observer reading
                    // the store sees the new selection.
                    mLiveRecognizeLanguage.value = useCase.bean.language
                    dismiss()
                }
        )
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing on dismiss stops a hidden dialog from saving or posting selections until it is
        // shown again.
        clearSubscribe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.d(tag, "onCreate")
        setFullWidthScreen()    //全屏宽度
        setDefaultDialogAnim()  //默认动画
        mBinding = LanguageSelectDialogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        this.initView()
        this.setBottomDialog()
    }

    override fun show() {
        super.show()
        AppLogger.d(tag, "show")
        // Clearing first keeps repeated show calls from stacking subscribers that would each save
        // and post the same selection.
        clearSubscribe()
        subscribeRecognizeLanguageSet()

        // super.show() runs onCreate on first display, so mAdapter is set by here; the list is
        // reloaded from the store on every show.
        mAdapter!!.setLanguages(mRecognizeLanguageDataUtil.allLanguages)
    }

}
