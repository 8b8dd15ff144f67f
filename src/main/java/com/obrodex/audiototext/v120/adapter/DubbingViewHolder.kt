/*
 * Binds one dubbing line, a speaker avatar and name plus an editable text, and keeps the
 * DubbingData in sync with edits while the text field has focus. Subclasses supply the views
 * through the abstract properties. onBindData wires a focus listener: on focus it installs a
 * length callback and reports this holder as current, and on blur it clears the callback and
 * schedules a keyboard hide on the shared Handler. Binds with payloads only request focus or flag
 * an error.
 */
package com.obrodex.audiototext.v120.adapter

import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvalix.adapter.viewholder.BindingViewHolder
import com.obrodex.audiototext.runc.file.setImageCircleUrl as loadCircleHeadImage
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.util.SnapScroller
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.v120.bean.DubbingData
import com.obrodex.audiototext.v120.view.SelectionEditText

/**
 * 配音编辑适配器ViewHolder
 */
abstract class DubbingViewHolder<DB : ViewDataBinding>(
    layoutId: Int,
    container: ViewGroup,
    private val mHandler: Handler,
    private val onTextChangeListener: OnTextChangeListener
) :
    BindingViewHolder<DubbingData, DB>(layoutId, container) {

    /**
     * The container must be a RecyclerView whose layout manager is a LinearLayoutManager, or
     * construction fails with a ClassCastException.
     */
    private val layoutManager: LinearLayoutManager =
        (container as RecyclerView).layoutManager as LinearLayoutManager
    private val mTopSmoothScroller: SnapScroller by lazy {
        SnapScroller(container.context)
    }
    /**
     * Lazy because menu is an abstract property that subclasses set up only after this base
     * constructor has run.
     */
    private val mShowAnim: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(menu, "alpha", 0.0f, 1.0f).also {
            it.duration = 200
        }
    }
    private val mHideAnim: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(menu, "alpha", 1.0f, 0.0f).also {
            it.duration = 200
        }
    }

    /**
     * One scroller instance is reused, and its target is reset before each smooth scroll.
     */
    private fun scrollToPosition(position: Int) {
        mTopSmoothScroller.targetPosition = position
        layoutManager.startSmoothScroll(mTopSmoothScroller)
    }

    private fun showMenu() {
        mShowAnim.start()
    }

    /**
     * Clearing focus runs the blur branch of the focus listener, so a detached row drops its
     * length callback and stops being reported as current.
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        edit.clearFocus()
    }

    abstract val nameTextView: TextView

    abstract val ivHeader: ImageView

    abstract val itemRoot: View

    abstract val edit: SelectionEditText

    abstract val menu: View

    abstract val tvNumber: TextView

    abstract val btnTry: TextView

    abstract val btnEdit: View

    override fun onBindData(data: DubbingData, dataPosition: Int, itemCount: Int) {
        val member = data.member
        ivHeader.loadCircleHeadImage(member.head_pic ?: "")
        nameTextView.text = member.names + "-" + member.character
        itemRoot.isSelected = data.error
        edit.apply {
            updateExtra(data.fileExtra)
            setText(data.text)
            tvNumber.text = getTextLength().toString()
            setSelection(text?.length ?: 0)
            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // Mirrors every length change into data, so the item holds the latest text and
                    // extras only while this field is focused.
                    onTextLengthChange = {
                        tvNumber.text = it.toString()
                        data.text = this@DubbingViewHolder.edit.text?.toString() ?: ""
                        data.fileExtra = this@DubbingViewHolder.edit.mFileExtraList
                        onTextChangeListener.onTextLengthChange(it)
                    }
                    // Cancels the delayed keyboard hide posted when another row lost focus, so
                    // moving between rows keeps the keyboard open. It clears every pending message
                    // on the shared Handler.
                    mHandler.removeCallbacksAndMessages(null)
                    onTextChangeListener.onTextLengthChange(this@DubbingViewHolder.edit.getTextLength())
                    onTextChangeListener.onCurrentViewHolder(
                        this@DubbingViewHolder,
                        data,
                        dataPosition
                    )
                } else {
                    onTextLengthChange = null
                    onTextChangeListener.onCurrentViewHolder(this@DubbingViewHolder, null, -1)
                    // 延迟判断焦点是否已转移到其他输入框或标题栏，否则收起软键盘
                    mHandler.postDelayed({
                        // Runs 200 ms after blur, so a newly focused row or the title bar has time
                        // to report focus first.
                        if (!onTextChangeListener.isHaveFocus() && !onTextChangeListener.isTitleBarFocus()) {
                            SoftKeyboardUtil.hideSoftKeyboardFromView(v.context, v)
                        }
                    }, 200)
                }
            }
        }
        btnTry.clickWithTrigger {
            // Copies the text and extras again because data is otherwise updated only from the
            // length callback while the field is focused.
            data.text = "${this@DubbingViewHolder.edit.text}"
            data.fileExtra = edit.mFileExtraList
            onTextChangeListener.onTryListenItem(data, dataPosition)
        }
        btnEdit.clickWithTrigger { onTextChangeListener.onShowMenu(dataPosition, btnEdit) }
        ivHeader.clickWithTrigger { onTextChangeListener.onChangeMember(dataPosition) }
    }

    override fun onBindData(
        data: DubbingData,
        position: Int,
        itemCount: Int,
        payloads: List<*>
    ) {
        // If both payloads are present, only requestFocus is applied. Focusing here fires the
        // listener set in the full bind.
        if (payloads.contains("requestFocus")) {
            edit.requestFocus()
        } else if (payloads.contains("error")) {
            data.error = true
            itemRoot.isSelected = true
        }
    }

}
