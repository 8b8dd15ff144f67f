/*
 * Dialog that lists share targets and forwards the chosen entry to the caller's callback. Each
 * item in the layout is bound to an internal listener, which first passes the menu to that
 * callback and then records a click event with the menu's description. A view model exposes VIP
 * status and is refreshed on every show. The link and SRT entries can be hidden.
 */
package com.obrodex.audiototext.weight.dialog.share

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.binding.ShareSelectDialogBinding3
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R

class ShareSelectDefaultDialog(
    ctx: Context,
    val callback: ShareToItemListener,
    private val haveLink: Boolean = true
) : LbBaseDialog(ctx, R.style.dialog) {
    private val tag = "ShareSelectDefaultDialog"
    private lateinit var binding: ShareSelectDialogBinding3
    /**
     * The view model is created once per dialog instance, so show resets its VIP value rather than
     * relying only on the value read at construction.
     */
    private val viewModel: ShareSelectViewModel = ShareSelectViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.log(tag, "onCreate")
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding =
            DataBindingUtil.inflate<ShareSelectDialogBinding3>(
                layoutInflater,
                R.layout.dialog_share_select_default,
                null,
                false
            )
        binding.shareListener = trackEventClickCallBack
        binding.viewModel = viewModel
        setContentView(binding.root)
        setBottomDialog()
        // INVISIBLE rather than GONE keeps the space of the two hidden entries in the layout, so
        // the remaining items do not shift.
        if (!haveLink) {
            binding.iconVipShareLink.visibility = View.INVISIBLE
            binding.btnShareSrt.visibility = View.INVISIBLE
        }
    }

    override fun show() {
        // On the first call, super.show runs onCreate, so binding is initialized before it is used
        // below.
        super.show()
        AppLogger.log(tag, "show")
        viewModel.vipStatus.value = UserInfoCache.getInstance().isAllWaysVip
        // The click listener is assigned again on every show, and the latest assignment replaces
        // the previous one.
        binding.tvTitle.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 埋点处理
     **/
    private val trackEventClickCallBack: ShareToItemListener = object : ShareToItemListener {
        override fun onClickShareToItem(menu: EnShareMenuType) {
            // The caller's callback runs before tracking, so if it throws, no click event is
            // recorded.
            callback.onClickShareToItem(menu)
            trackEventClick("分享", menu.des)
        }
    }
}
