/*
 * Adapts a list of DubbingData entries, giving even positions the left layout and odd positions
 * the right layout. Every holder it creates shares one listener, and each holder reports itself
 * through that listener as the current one. The adapter remembers that holder, its data and its
 * position, and all the editing methods act on the remembered holder's SelectionEditText. After
 * each edit they copy the editor's text and extra list back into the remembered DubbingData.
 * Try-listen, menu and member callbacks are passed on to tryListenItem, and length changes go to
 * the onTextLengthChange lambda.
 */
package com.obrodex.audiototext.v120.adapter

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.fenvalix.adapter.AdapterHost
import com.fenvalix.adapter.BaseListAdapter
import com.obrodex.audiototext.config.gotoHomographActivity
import com.obrodex.audiototext.config.gotoSoundEffectActivity
import com.obrodex.audiototext.config.gotoTextMaterialActivity
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.v120.bean.DubbingData
import com.obrodex.audiototext.v120.bean.NewVoiceMember
import com.obrodex.audiototext.v120.dialog.ChooseSpaceVoiceDialog
import com.obrodex.audiototext.v120.ui.OnTryListenItemCallBack
import com.obrodex.audiototext.v120.view.SelectionEditText
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.util.Collections

class DubbingPartAdapter(
    val tryListenItem: OnTryListenItemCallBack,
    private val mHandler: Handler,
    val onTextLengthChange: (Int) -> Unit
) : BaseListAdapter<DubbingData>() {
    /**
     * These three fields are set together by onCurrentViewHolder. Position stays -1 until a holder
     * reports, and isHaveFocus treats -1 as no focus.
     */
    private var mCurrentHolder: DubbingViewHolder<*>? = null
    private var mCurrentData: DubbingData? = null
    private var mCurrentPosition = -1
    private var adapter: AdapterHost? = null
    /**
     * A single lazily built listener is handed to every holder, so whichever holder called
     * onCurrentViewHolder most recently becomes the target of clear, append and insert.
     */
    private val mOnTextChangeListener by lazy {
        object : OnTextChangeListener {

            override fun <DB : ViewDataBinding> onCurrentViewHolder(
                holder: DubbingViewHolder<DB>,
                data: DubbingData?,
                position: Int
            ) {
                mCurrentHolder = holder
                mCurrentPosition = position
                mCurrentData = data
            }

            override fun isHaveFocus() = mCurrentPosition != -1

            override fun onTextLengthChange(count: Int) {
                this@DubbingPartAdapter.onTextLengthChange(count)
            }

            override fun onChangeMember(position: Int) {
                tryListenItem.onChangeMember(position)
            }

            override fun onShowMenu(position: Int, view: View) {
                tryListenItem.onShowMenu(position, view)
            }

            override fun onTryListenItem(item: DubbingData, position: Int) {
                tryListenItem.onTryListenItem(item, position)
            }

            override fun isTitleBarFocus(): Boolean {
                return tryListenItem.isTitleBarFocus()
            }
        }
    }

    // Items alternate between the left and right layouts
    override fun getItemViewType(position: Int): Int {
        // Example: position 3 gives 3 % 2 = 1, which onCreateViewHolder turns into a
        // DubbingRightViewHolder. Position 4 gives 0, which becomes a left holder.
        return position % 2
    }

    fun setAdapter(adapter: AdapterHost?) {
        this.adapter = adapter
    }

    fun getAdapter(): AdapterHost? {
        return adapter
    }

    fun addItem(data: DubbingData) {
        add(data)
    }

    fun clearCurrentFocus() {
        mCurrentHolder?.edit?.clearFocus()
    }

    /**
     * This needs a current entry first. If there is no current holder, isEmpty is null rather than
     * true, so the dialog still appears, but confirming then does nothing.
     */
    fun clearItemText(activity: FragmentActivity) {
        if (mCurrentData == null) {
            CustomToast.showThrottledText(activity, "请选择文本")
            return
        }
        val isEmpty = mCurrentHolder?.edit?.text?.toString()?.isEmpty()
        if (isEmpty == true) {
            CustomToast.showThrottledText(activity, "当前文本已清空")
            return
        }
        DialogHelper.showDialogSafely(
            LbOkCancelDialog(activity)
                .setContent(activity.getString(R.string.whether_to_clear_the_text))
                .setLeftBtnText(activity.getString(R.string.cancel))
                .setRightBtnText(activity.getString(R.string.clear))
                .setCallback(object : LbOkCancelDialog.OkCancelListener {
                    override fun onClickOkCancelDialogRightBtn() {
                        mCurrentHolder?.edit?.let {
                            it.setText("")
                            // The extras are cleared before the editor's mFileExtraList is copied
                            // into the data, so the entry stores the emptied list.
                            it.clearExtra()
                            mCurrentData?.text = ""
                            mCurrentData?.fileExtra = it.mFileExtraList
                        }
                    }

                    override fun onClickOkCancelDialogLeftBtn() {
                    }
                })
        )
    }

    /**
     * Swaps the entry with the one above it and refreshes the whole list. Because the layout type
     * depends on position, both swapped entries also change between left and right layouts.
     */
    fun moveUp(position: Int): Boolean {
        if (position - 1 < 0) {
            CustomToast.showMessage("已经移动到顶部")
            return false
        }
        Collections.swap(this.dataList, position, position - 1)
        notifyDataSetChanged()
        return true
    }

    fun moveDown(position: Int): Boolean {
        // Example: with 4 entries, position 3 gives 3 + 1 >= 4, so the last entry is refused.
        if (position + 1 >= dataList.size) {
            CustomToast.showMessage("已经移动到底部")
            return false
        }
        Collections.swap(this.dataList, position, position + 1)
        notifyDataSetChanged()
        return true
    }

    /**
     * Only checks for a selected entry and a network connection, then opens the text material
     * screen. It changes no text itself.
     */
    fun appendTextModel(activity: FragmentActivity) {
        if (mCurrentData == null || mCurrentHolder == null) {
            CustomToast.showThrottledText(activity, "请选择对话")
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            CustomToast.showThrottledText(activity, "请检查网络")
            return
        }
        activity.gotoTextMaterialActivity()
    }

    /**
     * Unlike updatePartItem, this adds the text at the end, moves the caret there and updates only
     * the entry's text, leaving fileExtra unchanged.
     */
    fun appendText(text: String) {
        mCurrentHolder?.edit?.let {
            it.append(text)
            it.setSelection(it.length())
            mCurrentData?.text = it.text?.toString() ?: ""
        }
    }

    fun insertHomoWords(activity: Activity) {
        if (mCurrentData == null) {
            CustomToast.showThrottledText(activity, "请选择对话")
            return
        }
        // Passes the current entry's stored text and extras rather than the live editor content.
        activity.gotoHomographActivity(mCurrentData!!.text, mCurrentData!!.fileExtra)
    }

    fun insertSpace(activity: FragmentActivity) {
        // The selection is read before the null check and is null when there is no holder. When
        // start differs from end, a range is selected and insertion is refused.
        val start = mCurrentHolder?.edit?.selectionStart
        val end = mCurrentHolder?.edit?.selectionEnd
        if (mCurrentData == null || mCurrentHolder == null) {
            CustomToast.showThrottledText(activity, "请先点击需要插入间隔的位置")
            return
        }
        if (start != end) {
            CustomToast.showThrottledText(activity, "请确定插入位置，不要选中其他文字")
            return
        }
        // The caret is read again when the dialog answers, so it uses the caret position at that
        // moment. If findContinueSpaceExtra allows the gap, the extra is registered, then its
        // content is inserted at the caret, and the text and extras are copied back. Otherwise a
        // toast is shown.
        val dialog = ChooseSpaceVoiceDialog { data, duration ->
            mCurrentHolder?.edit?.let {
                val mEditable = it.editableText
                val caret = it.selectionStart
                val result = it.findContinueSpaceExtra(caret, duration)
                if (result) {
                    it.addExtra(data)
                    mEditable?.insert(caret, data.content)
                    mCurrentData?.let { data ->
                        data.text = it.text?.toString() ?: ""
                        data.fileExtra = it.mFileExtraList
                    }
                } else {
                    CustomToast.showMessage("同一位置最多支持3个间隔")
                }
            }
        }
        dialog.show(activity)
    }

    /**
     * Uses the same selection checks as insertSpace, adds a network check, and then only opens the
     * sound effect screen.
     */
    fun insertVoice(activity: FragmentActivity) {
        val start = mCurrentHolder?.edit?.selectionStart
        val end = mCurrentHolder?.edit?.selectionEnd
        if (mCurrentData == null || mCurrentHolder == null) {
            CustomToast.showThrottledText(activity, "请先点击需要插入音效的位置")
            return
        }
        if (start != end) {
            CustomToast.showThrottledText(activity, "请确定插入位置，不要选中其他文字")
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            CustomToast.showThrottledText(activity, "请检查网络")
            return
        }
        activity.gotoSoundEffectActivity()
    }

    fun addItem(position: Int, data: DubbingData) {
        add(position, data)
    }

    /**
     * The viewType comes from getItemViewType: 0 builds a left holder and 1 builds a right holder,
     * and both receive the same handler and listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DubbingViewHolder<*> {
        return if (viewType == 0) {
            DubbingLeftViewHolder(parent, mHandler, mOnTextChangeListener)
        } else {
            DubbingRightViewHolder(parent, mHandler, mOnTextChangeListener)
        }
    }

    fun removeItem(position: Int) {
        remove(position)
    }


    /**
     * Sets the entry's member, clears its error flag and redraws just that row. An absent item is
     * skipped.
     */
    fun updatePartItem(member: NewVoiceMember, position: Int) {
        val ele = getItem(position)
        ele?.apply {
            this.member = member
            this.error = false
            notifyItemChanged(position)
        }
    }

    /**
     * The current data is updated even when the position is -1. Only the redraw needs a known
     * position, and the rebind then reads the new text and extras.
     */
    fun updateItem(text: String, extraSet: HashSet<FileExtra>) {
        mCurrentData?.let {
            it.text = text
            it.fileExtra = extraSet
        }
        if (mCurrentPosition == -1) {
            return
        }
        notifyItemChanged(mCurrentPosition)
    }

    /**
     * The extra, if any, is registered before its text goes in at the caret. Afterwards both the
     * text and the extra list are copied into the current entry.
     */
    fun updatePartItem(text: String, extra: FileExtra?) {
        mCurrentHolder?.edit?.let {
            extra?.let { data ->
                it.addExtra(data)
            }
            val mEditable = it.editableText
            val caret = it.selectionStart
            mEditable.insert(caret, text)
            mCurrentData?.let { data ->
                data.text = it.text?.toString() ?: ""
                data.fileExtra = it.mFileExtraList
            }
        }
    }
}
