/*
 * Bottom dialog listing share and export actions for one file item. The caller supplies a
 * FileExtItem and a ShareCallback. Each action button reports its EnShareMenuType with that item
 * to the callback and then closes the dialog, while cancel just closes it. onCreate builds the
 * binding and wires the buttons, and show then updates the VIP labels on the PDF, Word and
 * text-share options from the cached user info.
 */
package com.obrodex.audiototext.weight.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.binding.DialogGoogleShareSelectBinding
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R

class GoogleShareSelectDialog(context: Context) : LbBaseDialog(context, R.style.bottom_dialog) {

    private lateinit var mBinding: DialogGoogleShareSelectBinding

    private val tag = GoogleShareSelectDialog::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.log(tag, "onCreate")
        setFullWidthScreen()
        setDefaultDialogAnim()
        // The layout is inflated without a parent and then set as the content view, so mBinding is
        // ready once onCreate has run.
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_google_share_select, null, false
        )
        setContentView(mBinding.root)
        setBottomDialog()

        initClickListener()
    }

    /**
     * Each button runs its own action; btnCancel only cancels.
     */
    private fun initClickListener() {
        mBinding.btnFileShare.setOnClickListener {
            onClickFileShareBtn()
        }
        mBinding.btnGenerateVideoShare.setOnClickListener {
            onClickGenerateVideoShareBtn()
        }
        mBinding.btnShareRecognizeText.setOnClickListener {
            onClickShareRecognizeTextBtn()
        }
        mBinding.btnExportWordFile.setOnClickListener {
            onClickExportWordFileBtn()
        }
        mBinding.btnExportPdfFile.setOnClickListener {
            onClickExportPdfFileBtn()
        }
        mBinding.btnCancel.setOnClickListener {
            onClickCancelBtn()
        }

    }

    private fun onClickCancelBtn() {
        this.dismiss()
    }

    /**
     * Each action sends its menu type with the current item to the callback, then dismisses. With
     * no callback nothing is sent and the item is not read; with a callback but no item, the
     * forced unwrap throws.
     */
    private fun onClickExportPdfFileBtn() {
        callback?.onShareClickCallBack(EnShareMenuType.SharePdf, fileExtItem!!)
        dismiss()
    }

    private fun onClickExportWordFileBtn() {
        callback?.onShareClickCallBack(EnShareMenuType.ShareWord, fileExtItem!!)
        dismiss()
    }

    private fun onClickFileShareBtn() {
        callback?.onShareClickCallBack(EnShareMenuType.ShareAudioFile, fileExtItem!!)
        dismiss()
    }

    private fun onClickGenerateVideoShareBtn() {
        callback?.onShareClickCallBack(EnShareMenuType.ShareVideo, fileExtItem!!)
        dismiss()
    }

    private fun onClickShareRecognizeTextBtn() {
        callback?.onShareClickCallBack(EnShareMenuType.ShareRecognizeText, fileExtItem!!)
        dismiss()
    }

    /**
     * Optional; while it is null, the action buttons only dismiss.
     */
    private var callback: ShareCallback? = null

    interface ShareCallback {
        fun onShareClickCallBack(type: EnShareMenuType, fileExtItem: FileExtItem)
    }

    fun setCallback(callback: ShareCallback?) {
        this.callback = callback
    }

    /**
     * Must be set before any action button is tapped while a callback is set.
     */
    private var fileExtItem: FileExtItem? = null
    fun setFileExtItem(fileExtItem: FileExtItem) {
        this.fileExtItem = fileExtItem
    }

    override fun show() {
        // The base show creates the dialog on its first call, which runs onCreate and sets
        // mBinding, so the labels are touched only after that.
        super.show()
        AppLogger.log(tag, "show")

        // VIP status is read on every show, so a change between shows is reflected; VIP users see
        // no labels on the PDF, Word and text-share options.
        if (UserInfoCache.getInstance().isVip) {
            mBinding.ivExportPdfFileVipLabel.visibility = View.GONE
            mBinding.ivExportWordFileVipLabel.visibility = View.GONE
            mBinding.ivShareRecognizeTextVipLabel.visibility = View.GONE
        } else {
            mBinding.ivExportPdfFileVipLabel.visibility = View.VISIBLE
            mBinding.ivExportWordFileVipLabel.visibility = View.VISIBLE
            mBinding.ivShareRecognizeTextVipLabel.visibility = View.VISIBLE
        }
    }
}
