/*
 * Runs a multi-speaker dubbing editor in which the user types or imports text and inserts ★ marker
 * characters that split it into segments. Each marker is stored as a real '★' in the editable
 * text, with an image span drawn over it. goTalkDubbing later splits the plain string on that
 * character, checks each segment and passes the list with the title to the next screen. A
 * soft-keyboard watcher fades the bottom and action bars in and out, and on resume any imported
 * document text is appended to the editor.
 */
package com.obrodex.audiototext.v120.ui

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.solnero.sensors.bean.HdClickType
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardStateWatcher
import com.obrodex.audiototext.config.gotoImportDocumentActivity
import com.obrodex.audiototext.config.gotoTalkDubbingActivity
import com.obrodex.audiototext.data.usecase.FileToTextUseCase
import com.obrodex.audiototext.binding.ActivityMultiDubbingBinding
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ext.view.EditTextHelper
import com.obrodex.audiototext.ext.view.ViewHelper
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.v120.ScreenUtil
import com.obrodex.audiototext.v120.bean.FuncTools
import com.obrodex.audiototext.v120.view.CenterAlignImageSpan
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.edittext.EditTextUtils
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R

import java.util.ArrayList

@SuppressLint("UseCompatLoadingForDrawables")
class MultiDubbingActivity : BaseEditTitleActivity() {
    /**
     * Assigned in onCreate; every lazy member below reads it, so none of them may be touched
     * before onCreate runs.
     */
    private lateinit var mBing: ActivityMultiDubbingBinding

    /**
     * Fades the action bar from transparent to opaque over 200 ms; hideLayoutBottom sets alpha to
     * 0 first so each run starts invisible.
     */
    private val mAnimShowKeyBoardBottom: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(mBing.actionLayout, "alpha", 0f, 1f)
            .apply {
                // 自定义动画时间 单位毫秒
                duration = 200
            }
    }

    private val mAnimShowLayoutBottom: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(mBing.bottomLayout, "alpha", 0f, 1f)
            .apply {
                // 自定义动画时间 单位毫秒
                duration = 200
            }
    }

    private val mExitSaveDialog: LbOkCancelDialog by lazy {
        LbOkCancelDialog(this).apply {
            setContent(getString(R.string.text_not_save_do_you_exit))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.ok))
                .setCallback(object : LbOkCancelDialog.OkCancelListener {
                    override fun onClickOkCancelDialogLeftBtn() {
                    }

                    // Only the right button leaves the screen; the left one keeps the unsaved text
                    // and stays.
                    override fun onClickOkCancelDialogRightBtn() {
                        finish()
                    }
                })

        }
    }

    private val mClearDialog: LbOkCancelDialog by lazy {
        LbOkCancelDialog(this)
            .setContent(getString(R.string.whether_to_clear_the_text))
            .setLeftBtnText(getString(R.string.cancel))
            .setRightBtnText(getString(R.string.clear))
            .setCallback(object : LbOkCancelDialog.OkCancelListener {
                override fun onClickOkCancelDialogLeftBtn() {
                }

                override fun onClickOkCancelDialogRightBtn() {
                    // Clearing to an empty string also makes onBackPressed skip the exit dialog
                    // afterwards.
                    mBing.editText.setText("")
                }

            })

    }

    /**
     * Built once and shared by every marker span, scaled to a 14dp height with the width following
     * 48/76 of it, e.g. a 42px height gives (42*48/76.0f).toInt() = 26px wide. The cast requires
     * the resource to decode to a BitmapDrawable, and the bounds come from the scaled bitmap's
     * intrinsic size.
     */
    private val mDrawable: Drawable by lazy {
        val height = ScreenUtil.dp2px(14f)
        val iconDrawable = getDrawable(R.drawable.icon_qizhi)!!
        val iconBitmap = (iconDrawable as BitmapDrawable).bitmap
        val width = (height * 48 / 76.0f).toInt()
        val newBitmap = Bitmap.createScaledBitmap(iconBitmap, width, height, false)
        val drawable = BitmapDrawable(resources, newBitmap)
        drawable.apply {
            setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    /**
     * Inserts a marker at the caret, refusing when the editor lacks focus or when a marker already
     * sits directly before or after the caret, so two markers are never adjacent through this
     * path.
     */
    private fun addIcon() {
        if (!mBing.editText.isFocused) {
            showToast("请先点击需要添加主播标记的位置")
            return
        }
        val text: Editable = mBing.editText.editableText
        // With a selection, selectionEnd is used, so the marker goes after the selected text
        // without replacing it.
        val index = mBing.editText.selectionEnd
        if (index - 1 >= 0 && text[index - 1] == '★') {
            showToast("此位置已有主播标记")
            return
        }
        if (index != text.length && text[index] == '★') {
            showToast("此位置已有主播标记")
            return
        }
        text.insert(index, "★")
        // 替换文本类
        val span = CenterAlignImageSpan(mDrawable)
        // The span covers exactly the inserted character; EXCLUSIVE_EXCLUSIVE keeps text typed at
        // either edge from being absorbed into the image.
        text.setSpan(span, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun goTalkDubbing() {
        trackHdEventClick("去配音")
        val textContent: String = mBing.editText.text.toString()
        if (TextUtils.isEmpty(textContent)) {
            showToast("请输入文字")
            return
        }
        if (!textContent.contains("★")) {
            showToast("请先添加主播标记")
            return
        }
        // A marker at the very start or end yields an empty first or last segment, which is passed
        // on as it is.
        val split = textContent.split("★")
        split.forEach {
            // The limit applies per segment, not to the whole text; one segment over 500
            // characters blocks navigation entirely.
            if (it.length > 500) {
                showToast("每一段不能超出500字")
                return
            }
        }

        //跳转
        gotoTalkDubbingActivity(this, ArrayList(split), mBing.titleBinding.etTitleBarText.text.toString())
    }

    /**
     * Hides the bottom layout, and with isShowAction true fades the action bar back in. Alpha is
     * zeroed before the visibility change so the restarted animation has no visible jump.
     */
    fun hideLayoutBottom(isShowAction: Boolean = false) {
        mBing.bottomLayout.alpha = 0f
        ViewHelper.setVisible(mBing.bottomLayout, false)
        mBing.actionLayout.alpha = 0f
        ViewHelper.setVisible(mBing.actionLayout, isShowAction)
        if (isShowAction) {
            mAnimShowKeyBoardBottom.cancel()
            mAnimShowKeyBoardBottom.start()
        }
    }

    /**
     * Unlike hideLayoutBottom, this sets the bottom layout to full alpha and then restarts its
     * fade from 0, so it always animates in.
     */
    fun showLayoutBottom() {
        ViewHelper.setVisible(mBing.bottomLayout, true)
        mBing.bottomLayout.alpha = 1f
        ViewHelper.setVisible(mBing.actionLayout, true)
        mAnimShowLayoutBottom.cancel()
        mAnimShowLayoutBottom.start()
    }

    override fun getFuncName(): String {
        return "多人配音"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBing = ActivityMultiDubbingBinding.inflate(layoutInflater)
        setContentView(mBing.root)
        initTitleBar()
        ViewHelper.setOnDebouncedClickListener(mBing.actionButton) {
            //下一步
            goTalkDubbing()
        }

        ViewHelper.setOnDebouncedClickListener(mBing.addMemberButton) {
            addIcon()
        }

        ViewHelper.setOnDebouncedClickListener(mBing.clearTextButton) {
            if (TextUtils.isEmpty(mBing.editText.text.toString())) {
                CustomToast.showShortText(this, "当前文本已清空")
                return@setOnDebouncedClickListener
            }
            // 默认代表可以点击清空，弹窗清空
            DialogHelper.showDialogSafely(mClearDialog)
        }

        // While the title field has focus both bars stay hidden; while the body editor has focus
        // only the action bar appears above the keyboard.
        SoftKeyboardStateWatcher.attachListener(this, object : SoftKeyboardStateWatcher.OnSoftKeyboardListener {
            override fun onSoftKeyBoardShow(keyboardHeight: Int) {
                if (mBing.titleBinding.etTitleBarText.isFocused) {
                    hideLayoutBottom()
                } else {
                    hideLayoutBottom(true)
                }
            }

            override fun onSoftKeyBoardHide(keyboardHeight: Int) {
                showLayoutBottom()
                // After the keyboard closes, the title field loses focusability again, so the next
                // keyboard show is treated as body editing.
                EditTextUtils.setFocusEnabled(mBing.titleBinding.etTitleBarText, false)

            }

            override fun onSoftKeyBoardShowByFocusedChange(rootView: View?) {
                if (rootView != null) {
                    // Posting defers the layout change until after the focus change has been laid
                    // out; the height argument is unused by onSoftKeyBoardShow.
                    rootView.post(java.lang.Runnable {
                        onSoftKeyBoardShow(0)
                    })
                }
            }
        })

        mBing.titleBinding.tvBtnTitleBarRight.setText(getString(R.string.import_document))
        mBing.titleBinding.tvBtnTitleBarRight
            .setTextColor(ContextCompat.getColor(this, com.fenvavan.R.color.colorAccent))
        mBing.titleBinding.tvBtnTitleBarRight.setVisibility(View.VISIBLE)
        mBing.titleBinding.tvBtnTitleBarRight
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    //导入文档
                    gotoImportDocumentActivity(this@MultiDubbingActivity, 4)
                }
            })

        // Keeps the counter label in sync with the editor; the initial call below shows "0 /10000
        // 字" before any typing.
        mBing.editText.onTextLengthChange = { count ->
            setLimitTxtShow(count)
        }
        setLimitTxtShow(0)
    }

    private fun setLimitTxtShow(count: Int) {
        // Two colors split the live count from the fixed limit, e.g. count 120 renders "120 "
        // darker followed by "/10000 字".
        val html = "<font color='#666666'>${count} </font><font color='#999999'>/10000 字</font>"
        mBing.textNumRatioText.text = Html.fromHtml(html)
    }


    override fun getBtnBack(): View {
        return mBing.titleBinding.btnTitleBarBack
    }

    override fun getBtnEdit(): View {
        return mBing.titleBinding.btnEdit
    }

    override fun getEdit(): EditText {
        return mBing.titleBinding.etTitleBarText
    }

    private fun trackHdEventClick(eventName: String, type: HdClickType = HdClickType.Button) {
        trackEventClick("多人配音首页", eventName, type)
    }

    override fun onBackPressed() {
        // The elvis binds before the comparison, so a null text counts as length 0 and goes
        // straight to the default back behavior.
        if (mBing.editText.text?.length ?: 0 > 0) {
            DialogHelper.showDialogSafely(mExitSaveDialog)
        } else {
            super.onBackPressed()
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun subscribeFileToTextResult() {
        // Appends, never replaces, the imported content, so text already typed is kept ahead of
        // it.
        if (transientDataProvider.hasData(FileToTextUseCase::class.java)) {
            val fileToTextUseCase = transientDataProvider.getData(
                FileToTextUseCase::class.java
            )
            if (fileToTextUseCase != null) {
                EditTextHelper.appendString(mBing.editText, fileToTextUseCase.content)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        trackEventView(getString(FuncTools.MoreDubbing.nameRes))
    }

}
