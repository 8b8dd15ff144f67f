/*
 * Lets the user choose pronunciations for homograph characters in a text that arrives through the
 * intent, then hands the edited text back to the caller. The intent's text and FileExtra set go to
 * HomographViewModel.parseText. The view model publishes the displayed text through mLiveSb and a
 * pick request through mLiveSelectPinyin. Each pick request opens a ChooseHomoPinyinDialog whose
 * chosen position is passed back to selectPinyin. Tapping titleText returns the text without
 * zero-width spaces, plus the view model's extra list, as RESULT_OK. Back asks for confirmation
 * when the text differs from the original.
 */
package com.obrodex.audiototext.v120.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.obrodex.audiototext.binding.TitleTextBinding2
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener as debouncedClickListener
import com.obrodex.audiototext.v120.dialog.ChooseHomoPinyinDialog
import com.obrodex.audiototext.v120.dialog.HdLoadingDialog
import com.obrodex.audiototext.v120.viewmodel.HomographViewModel
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomographActivity : Hilt_HomographActivity(),
    LbOkCancelDialog.OkCancelListener {

    /**
     * Assigned in onCreate, so onBackPressed and the click listeners rely on onCreate having run
     * first.
     */
    private lateinit var mViewBing: TitleTextBinding2

    private val mQuitDialog: LbOkCancelDialog by lazy {
        LbOkCancelDialog(this)
            .setTitle("您确认要退出当前页面？")
            .setContent("退出后将不保留当前操作，确认要退吗？")
            .setCallback(this)
    }

    private val mLoadingDialog : HdLoadingDialog by lazy {
        HdLoadingDialog(this)
    }

    private val mText : String by lazy {
        intent?.getStringExtra("text")?:""
    }

    /**
     * When the intent has no "extraList" extra, an empty set is used instead.
     */
    private val mExtraList: HashSet<FileExtra> by lazy {
        (intent?.getSerializableExtra("extraList") as HashSet<FileExtra>?)?:HashSet()
    }


    override fun onBackPressed() {
        // Zero-width spaces (U+200B) are stripped before comparing, so that they alone never count
        // as an edit against mText.
        val cur = mViewBing.actionText.text.toString().replace("\u200B", "")
        if (mText != cur){
            mQuitDialog.show()
        }else{
            super.onBackPressed()
        }
    }

    internal val mHomographViewModel : HomographViewModel by viewModels()

    /**
     * Does nothing, so the page stays open; only the right button finishes the activity.
     */
    override fun onClickOkCancelDialogLeftBtn() {
    }

    override fun onClickOkCancelDialogRightBtn() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBing = DataBindingUtil.setContentView(this, R.layout.activity_homograph)
        mViewBing.titleBar.titleBarText.text = "选择多音字"
        mViewBing.titleBar.btnTitleBarBack.debouncedClickListener { onBackPressed() }
        initListener()

        // Needed so that clickable spans in the text set from mLiveSb react to taps.
        mViewBing.actionText.movementMethod = LinkMovementMethod.getInstance()
        observe(mHomographViewModel)

        mHomographViewModel.mLiveSb.observe(this){
            mViewBing.actionText.text = it
        }

        mHomographViewModel.mLiveSelectPinyin.observe(this){
            Log.d("TAG", "onCreate() called$it")
            // The callback reads the text on screen at the moment of the choice, not when the
            // dialog opened, and passes it with the request and the chosen position.
            ChooseHomoPinyinDialog(it){ position ->
                val all = mViewBing.actionText.text.toString()
                mHomographViewModel.selectPinyin(all,it,position)
            }.show(this@HomographActivity)
        }

        // Parsing is started last, after all observers are attached.
        mHomographViewModel.parseText(mText,mExtraList)
    }

    private fun initListener() {
       mViewBing.titleText.debouncedClickListener {
           val intent = Intent()
           intent.putExtra("text",mViewBing.actionText.text.toString().replace("\u200B", ""))
           // Sends the view model's list rather than the incoming mExtraList.
           intent.putExtra("extraList",mHomographViewModel.mFileExtraList)
           setResult(Activity.RESULT_OK,intent)
           finish()
       }
    }

    override fun dismissLoading() {
        mLoadingDialog.dismiss()
    }

    override fun showLoading() {
        mLoadingDialog.show()
    }
}
